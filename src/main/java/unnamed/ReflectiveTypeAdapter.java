/*
 * Reads and writes objects as JSON objects field by field, driven by a prebuilt set of field
 * bindings. read creates an instance through the subclass's newInstance, fills each known field by
 * name and hands the result to postProcess. write emits every binding in list order. A JSON null
 * reads as null, and a null value writes as a JSON null. Reflection and state errors are wrapped,
 * so callers see the adapter's own exception types or IOException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public abstract class ReflectiveTypeAdapter extends JsonTypeAdapter {
    /**
     * entries maps JSON names to bindings for reading, and items lists the bindings in writing
     * order.
     */
    public final ResultSet boundFields;

    public ReflectiveTypeAdapter(ResultSet boundFields) {
        this.boundFields = boundFields;
    }

    public abstract Object newInstance();

    public Object postProcess(Object instance) {
        return instance;
    }

    @Override
    public final Object read(JsonSource in) throws MalformedURLException, UnknownHostException, JsonFormatException {
        // When the next token is a null, it is consumed before returning so the stream stays
        // positioned on the following value.
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }

        Object instance = newInstance();
        Map<String, FieldBinding> boundFields = this.boundFields.entries;

        try {
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                FieldBinding field = boundFields.get(name);

                // Skip unknown fields
                if (field == null) {
                    in.skipValue();
                } else {
                    readField(instance, in, field);
                }
            }
        } catch (IllegalStateException e) {
            throw new JsonReadException(e);
        } catch (IllegalAccessException e) {
            ReflectionAccessor accessor = ReflectionUtils.accessor;
            ErrorUtils.reportUnexpected("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
            // On IllegalAccessException the error is reported and the read fails.
            throw new JsonReadException(e);
        }
        // endObject runs only after the loop finishes without an exception, and it closes the
        // object that beginObject opened.
        in.endObject();
        return postProcess(instance);
    }

    /**
     * For bindings marked skipNull, a null read result is dropped, leaving the field as
     * newInstance set it. A static final binding always fails, after its value has already been
     * read from the stream.
     */
    public void readField(Object instance, JsonSource in, FieldBinding field)
            throws IllegalAccessException, MalformedURLException, UnknownHostException, JsonFormatException {
        Field f = field.field;
        Object value = field.adapter.read(in);

        if (value == null && field.skipNull) {
            // don't set value
        } else if (field.staticFinal) {
            final String errorMessage = "Cannot set value of 'static final' ".concat(ReflectionUtils.fieldDescription(f, false));
            throw new JsonReadException(errorMessage);
        } else {
            f.set(instance, value);
        }
    }

    @Override
    public final void write(JsonSink out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        try {
            for (FieldBinding field : (List<FieldBinding>) boundFields.items) {
                field.write(out, value);
            }
        } catch (IllegalAccessException e) {
            ReflectionAccessor accessor = ReflectionUtils.accessor;
            ErrorUtils.reportUnexpected("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
            throw new IOException(e);
        }
        out.endObject();
    }

}

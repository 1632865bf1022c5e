/*
 * Converts java.sql.Time to and from 12-hour clock strings in the pattern "hh:mm:ss a". FACTORY
 * hands out a new adapter only for that exact raw type. Each adapter owns one SimpleDateFormat,
 * and every use of it happens inside a lock on the adapter.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends JsonTypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final JsonTypeAdapter create(HolidayMap gson, TypeToken typeToken) {
            // Compares the raw type exactly, so subclasses of Time and every other type get null.
            if (typeToken.getRawType() == Time.class) {
                return new SqlTimeTypeAdapter(0);
            }
            return null;
        }
    };
    public final SimpleDateFormat timeFormat;

    private SqlTimeTypeAdapter() {
        // Uses the default locale and time zone in effect at construction; for example 14:05:09 is
        // written as "02:05:09 PM", with the AM/PM marker taken from the locale.
        this.timeFormat = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Time time = (Time) value;
        if (time == null) {
            out.nullValue();
            return;
        }
        String formatted;
        // SimpleDateFormat keeps mutable state, so the shared instance is used under the lock.
        synchronized (this) {
            formatted = this.timeFormat.format(time);
        }
        out.value(formatted);
    }

    @Override
    public final Object read(JsonReader in) {
        // 9 is the reader's null token
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        String nextString = in.nextString();
        synchronized (this) {
            // SimpleDateFormat.parse can change the format's time zone, so the zone is saved here
            // and restored in finally, whether the parse succeeds or fails.
            TimeZone timeZone = this.timeFormat.getTimeZone();
            try {
                try {
                    Date parsed = this.timeFormat.parse(nextString);
                    // The result carries only the time of day, on the format's default date.
                    return new Time(parsed.getTime());
                } catch (ParseException e) {
                    // The bad string and the reader's path go into the message, with the
                    // ParseException as cause.
                    throw new JsonParseException("Failed parsing '" + nextString + "' as SQL Time; at path " + in.getPath(), e);
                }
            } finally {
                this.timeFormat.setTimeZone(timeZone);
            }
        }
    }

    /**
     * The only public way to construct the adapter; FACTORY passes 0 and the value is ignored.
     */
    public SqlTimeTypeAdapter(int unused) {
        this();
    }
}

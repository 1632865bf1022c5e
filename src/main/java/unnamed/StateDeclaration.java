/*
 * Value type holding a state's type and default value, built from decoded data with a bitmask of
 * which fields were seen; equality and hashing use both fields.
 */
package unnamed;

public final class StateDeclaration {
    public static final StateDeclarationCompanion Companion = new StateDeclarationCompanion();
    public final StateType type;
    public final JsonPrimitive defaultValue;

    public StateDeclaration(int seen, StateType type, JsonPrimitive defaultValue) {
        // Both properties are required in the decoded form.
        if (3 != (seen & 3)) {
            SerializationErrors.throwMissingFieldException(seen, 3, StateDeclarationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.type = type;
        this.defaultValue = defaultValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StateDeclaration)) return false;
        StateDeclaration other2 = (StateDeclaration) other;
        if (this.type != other2.type) return false;
        return ObjectUtils.areEqual(this.defaultValue, other2.defaultValue);
    }

    @Override
    public final int hashCode() {
        // type is multiplied by 31 and defaultValue added, so both fields affect the hash,
        // matching equals.
        return defaultValue.hashCode() + type.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "StateDeclaration(type=" + type + ", defaultValue=" + defaultValue + ")";
    }
}

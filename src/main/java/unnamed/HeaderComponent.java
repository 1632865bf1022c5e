package unnamed;

public final class HeaderComponent implements DataComponent {
    public static final StackComponentCompanion Companion = new StackComponentCompanion();
    public final StackComponent stack;

    /**
     * seen is a bitmask of deserialized fields. Bit 0 marks stack, and without it construction
     * throws.
     */
    public HeaderComponent(int seen, StackComponent stack) {
        if (1 == (seen & 1)) {
            this.stack = stack;
        } else {
            SerializationErrors.throwMissingField(seen, 1, HeaderComponentSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Override
    public final boolean equals(Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof HeaderComponent)) {
            return false;
        }
        HeaderComponent headerComponent = (HeaderComponent) p0;
        return Checks.areEqual(this.stack, headerComponent.stack);
    }

    @Override
    public final int hashCode() {
        // Hashes only stack, which matches equals.
        return this.stack.hashCode();
    }

    @Override
    public final String toString() {
        return "HeaderComponent(stack=" + this.stack + ")";
    }
}

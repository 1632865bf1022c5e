package unnamed;

public final class ValueHolder {
    /**
     * final fixes only the reference, not the StoredValue's contents.
     */
    public final StoredValue value;

    public ValueHolder(StoredValue value) {
        this.value = value;
    }
}

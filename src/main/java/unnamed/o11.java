/*
 * Models a failure result whose equality, hash and text depend only on field a, which the
 * constructor always sets to z50.b.
 */
package unnamed;

public final class o11 extends r11 {
    public final z50 a;

    public o11() {
        super();
        this.a = z50.b;
    }

    @Override
    public final boolean equals(final Object o) {
        // The check is on the exact class, so only another o11 with an equal a compares equal.
        return this == o || (o != null && o11.class == o.getClass() && this.a.equals(((o11) o).a));
    }

    @Override
    public final int hashCode() {
        // Mixes a's hash with 31 times the class name's hash, so it stays consistent with equals.
        return this.a.hashCode() + o11.class.getName().hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.a + '}';
    }
}

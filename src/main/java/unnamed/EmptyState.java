/*
 * Implements vt0 as a state that holds only an active flag: a() reports it, d() always returns
 * null, and toString shows Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements vt0 {

    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean a() {
        return active;
    }

    @Override
    public final u91 d() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Empty{");
        sb.append(active ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds agenda rows as two lists, active and skipped, and gives the pair value semantics: two
 * instances are equal and hash alike when both of their lists are equal.
 */
package unnamed;

import java.util.List;

/**
 * Agenda rows split into the [active] list and the [skipped] list.
 */
public final class AgendaRows {

    public final List active;
    public final List skipped;

    public AgendaRows(List active, List skipped) {
        this.active = active;
        this.skipped = skipped;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AgendaRows)) return false;
        AgendaRows that = (AgendaRows) o;
        // Both lists must be non-null, since equals and hashCode call methods on them.
        return active.equals(that.active) && skipped.equals(that.skipped);
    }

    @Override public int hashCode() {
        int result = active.hashCode();
        result = 31 * result + skipped.hashCode();
        return result;
    }

    @Override public String toString() {
        return "AgendaRows(active=" + active + ", skipped=" + skipped + ")";
    }
}

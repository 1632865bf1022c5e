/*
 * Tells DiffUtil which old and new home-list rows are the same entry and whether their content
 * changed. Identity is decided by row type first, then by section title or by alarm id; a change
 * of content falls back to the items' own equals.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/** Diff rules of the home list: rows are the same by kind, section title or alarm id. */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<AdapterItem> {
    public final byte kind;

    public ItemDiffCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(AdapterItem oldItem, AdapterItem newItem) {
        if (oldItem instanceof Header) return newItem instanceof Header;
        if (oldItem instanceof SectionItem) {
            return newItem instanceof SectionItem && ((SectionItem) oldItem).title == ((SectionItem) newItem).title;
        }
        // An alarm row matches only another alarm row with the same id, so an edited alarm is
        // reported as changed content in place rather than as a removal plus an insertion; mixed
        // row types fall through to false.
        if (oldItem instanceof AlarmItem && newItem instanceof AlarmItem) {
            return ((AlarmItem) oldItem).alarm.getId() == ((AlarmItem) newItem).alarm.getId();
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(AdapterItem oldItem, AdapterItem newItem) {
        return oldItem.equals(newItem);
    }
}

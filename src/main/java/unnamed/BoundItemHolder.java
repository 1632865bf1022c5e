/*
 * View holder for a row of AlarmListAdapter, keeping the owning adapter and the row's binding,
 * whose root view becomes the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class BoundItemHolder extends RecyclerView.ViewHolder {
    public final AlarmListAdapter owner;
    public final ItemBindingCard binding;

    public BoundItemHolder(AlarmListAdapter alarmListAdapter, ItemBindingCard binding) {
        super(binding.root);
        this.owner = alarmListAdapter;
        this.binding = binding;
    }
}

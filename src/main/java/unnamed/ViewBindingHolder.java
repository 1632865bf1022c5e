/*
 * RecyclerView holder that uses the binding's root view as its item view and keeps references to
 * the owning AlarmListAdapter and to the binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBindingHolder extends RecyclerView.ViewHolder {
    public final AlarmListAdapter adapter;
    public final ItemBindingStyle3 parent;

    public ViewBindingHolder(AlarmListAdapter alarmListAdapter, ItemBindingStyle3 binding) {
        super(binding.root);
        this.adapter = alarmListAdapter;
        this.parent = binding;
    }
}

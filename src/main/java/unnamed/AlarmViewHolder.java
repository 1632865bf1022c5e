/*
 * A RecyclerView holder whose item view is the card binding's root. It keeps that binding and the
 * owning adapter for later use.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {
    public final AlarmListAdapter adapter;
    public final ItemBindingCard item;

    public AlarmViewHolder(AlarmListAdapter adapter, ItemBindingCard item) {
        super(item.root);
        this.adapter = adapter;
        this.item = item;
    }
}

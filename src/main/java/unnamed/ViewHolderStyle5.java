/*
 * Row holder over an ItemBindingStyle5 layout: its root becomes the item view, and the adapter and
 * binding are kept alongside.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderStyle5 extends RecyclerView.ViewHolder {
    public final AlarmListAdapter adapter;
    public final ItemBindingStyle5 binding;

    public ViewHolderStyle5(AlarmListAdapter adapter, ItemBindingStyle5 binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}

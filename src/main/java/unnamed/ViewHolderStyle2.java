/*
 * Hands the ItemBindingCard root to RecyclerView as the item view and keeps the adapter and
 * binding beside it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderStyle2 extends RecyclerView.ViewHolder {
    public final AlarmListAdapter owner;
    public final ItemBindingCard binding;

    public ViewHolderStyle2(AlarmListAdapter owner, ItemBindingCard binding) {
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}

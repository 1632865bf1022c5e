/*
 * Gives the ItemBindingStyle8 root to RecyclerView as the item view and keeps the adapter and
 * binding with the holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderStyle8 extends RecyclerView.ViewHolder {
    public final AlarmListAdapter owner;
    public final ItemBindingStyle8 binding;

    public ViewHolderStyle8(AlarmListAdapter owner, ItemBindingStyle8 binding) {
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}

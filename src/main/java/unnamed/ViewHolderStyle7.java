/*
 * Gives the ItemBindingStyle7 root to RecyclerView as the item view and keeps the adapter and
 * binding with the holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderStyle7 extends RecyclerView.ViewHolder {
    public final AlarmListAdapter owner;
    public final ItemBindingStyle7 binding;

    public ViewHolderStyle7(AlarmListAdapter owner, ItemBindingStyle7 binding) {
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}

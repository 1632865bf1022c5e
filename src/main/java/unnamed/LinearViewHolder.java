/*
 * A RecyclerView view holder that keeps its AlarmListAdapter and view binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.LinearLayout;

public final class LinearViewHolder extends RecyclerView.ViewHolder {

    public final AlarmListAdapter adapter;
    public final ActivityBinding binding;

    public LinearViewHolder(AlarmListAdapter adapter, ActivityBinding binding) {
        // The binding's root must be a LinearLayout; any other view fails this cast with
        // ClassCastException.
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}

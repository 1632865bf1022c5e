package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of the home list's header row: a frame the header style's views are put into. */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final AlarmListAdapter adapter;
    public final FrameLayout container;

    public FooterViewHolder(AlarmListAdapter adapter, FrameLayout container) {
        super(container);
        this.adapter = adapter;
        this.container = container;
    }
}

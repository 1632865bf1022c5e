package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** View holder that keeps its adapter and item binding. */
public final class HandleWrapper extends RecyclerView.ViewHolder {
    public final AlarmListAdapter host;
    public final ItemBindingStyle3 config;

    /**
     * super() reads config.root, so config must be non-null before host or config are stored.
     */
    public HandleWrapper(AlarmListAdapter host, ItemBindingStyle3 config) {
        super(config.root);
        this.host = host;
        this.config = config;
    }

}

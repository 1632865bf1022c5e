package unnamed;

/** View holder that keeps its adapter and item binding. */
public final class HandleWrapper extends ViewHolder {
    public final AlarmListAdapter host;
    public final ItemBindingStyle3 config;

    /**
     * super() reads config.itemView, so config must be non-null before host or config are stored.
     */
    public HandleWrapper(AlarmListAdapter host, ItemBindingStyle3 config) {
        super(config.itemView);
        this.host = host;
        this.config = config;
    }

}

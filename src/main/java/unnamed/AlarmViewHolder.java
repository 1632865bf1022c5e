package unnamed;

public final class AlarmViewHolder extends ItemViewHolder {
    public final AlarmListAdapter adapter;
    public final AlarmItemBinding item;

    public AlarmViewHolder(AlarmListAdapter adapter, AlarmItemBinding item) {
        // The item view is the binding's root, so the two always match.
        super(item.root);
        this.adapter = adapter;
        this.item = item;
    }
}

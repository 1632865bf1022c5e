package unnamed;

public final class BoundItemHolder extends yr1 {
    public final AlarmListAdapter owner;
    public final ItemBindingCard binding;

    public BoundItemHolder(AlarmListAdapter alarmListAdapter, ItemBindingCard binding) {
        // Gives the binding root view to the base holder.
        super(binding.root);
        this.owner = alarmListAdapter;
        this.binding = binding;
    }
}

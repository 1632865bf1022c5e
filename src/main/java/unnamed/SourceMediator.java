package unnamed;

import java.util.Map;

public final class SourceMediator extends MediatorBase {
    public SourceMap sources;

    @Override
    public final void onActive() {
        // Plugs every registered entry on activation; onInactive unplugs those same entry objects.
        for (Map.Entry<LiveData<?>, SourceEntry> source : sources) {
            source.getValue().source.plug(source.getValue());
        }
    }

    @Override
    public final void onInactive() {
        for (Map.Entry<LiveData<?>, SourceEntry> source : sources) {
            source.getValue().source.unplug(source.getValue());
        }
    }

    /**
     * Starts to listen the given {@code source}, {@code onChanged} observer will be called
     * when {@code source} value was changed.
     * <p>
     * {@code onChanged} callback will be called only when this mediator is active.
     *
     * @param source    the source to listen to
     * @param onChanged The observer that will receive the events
     * @param <S>       The type of data held by {@code source}
     */
    public final <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        if (source == null) {
            Logger.nullError("source cannot be null");
            return;
        }

        SourceEntry<S> entry = new SourceEntry<>(source, onChanged);
        // putIfAbsent keeps the first entry. Adding the same source with the same observer again
        // does nothing; a different observer is rejected.
        SourceEntry<S> existing = (SourceEntry<S>) sources.putIfAbsent(source, entry);
        if (existing != null && existing.observer != onChanged) {
            Logger.argumentError("This source was already added with the different observer");
            return;
        }
        if (existing != null) {
            return;
        }
        // While inactive, the new entry is plugged later by onActive.
        if (activeCount > 0) {
            source.plug(entry);
        }
    }
}

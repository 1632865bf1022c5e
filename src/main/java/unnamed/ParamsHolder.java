/*
 * RecyclerView holder built on a SectionBinding's root view that also keeps that binding and its
 * owning AlarmListAdapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ParamsHolder extends RecyclerView.ViewHolder {
    public final SectionBinding source;
    public final AlarmListAdapter owner;

    public ParamsHolder(final AlarmListAdapter owner, final SectionBinding source) {
        super(source.root);
        this.owner = owner;
        this.source = source;
    }
}

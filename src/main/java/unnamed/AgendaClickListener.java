package unnamed;

import android.view.View;

/** The agenda link on the first section title of the home list. */
public final class AgendaClickListener implements View.OnClickListener {
    public final AlarmListAdapter adapter;
    public final byte kind;

    public AgendaClickListener(AlarmListAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        adapter.onAgendaClick.invoke();
    }
}

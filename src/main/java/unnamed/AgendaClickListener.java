package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Kind 1: the agenda link on the first section title of the home list. Kind 0: a calendar day cell. */
public final class AgendaClickListener implements View.OnClickListener {
    public final AlarmListAdapter adapter;
    public final Function0 action;
    public final byte kind;

    public AgendaClickListener(AlarmListAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.action = null;
        this.kind = kind;
    }

    public AgendaClickListener(Function0 action, byte kind) {
        this.adapter = null;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            action.invoke();
        } else {
            adapter.onAgendaClick.invoke();
        }
    }
}

/*
 * Forwards every scroll change of the view it is registered on to the activity's onAgendaScrolled,
 * ignoring the view and all offsets.
 */
package unnamed;

import android.view.View;

import com.lorrarex.alarm.ui.DateAgendaActivity;

public final class AgendaScrollListener
        implements View.OnScrollChangeListener {

    public final DateAgendaActivity activity;

    public AgendaScrollListener(DateAgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.onAgendaScrolled();
    }
}

/*
 * Runs after a history list submit finishes and acts only if both its submit generation and its
 * token still match the activity's current values. If a later submit or observer emission has
 * changed either one, it returns without touching the screen, so an older list cannot set the
 * empty state or the menu.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

import java.util.List;

/** After a submit lands, the newest one updates the empty state and the options menu. */
public final class HistorySubmittedCallback implements Runnable {
    public final long token;
    public final AlarmHistoryActivity activity;
    public final long generation;
    public final List<AlarmHistoryEntity> list;

    public HistorySubmittedCallback(long token, AlarmHistoryActivity activity, long generation, List<AlarmHistoryEntity> list) {
        this.token = token;
        this.activity = activity;
        this.generation = generation;
        this.list = list;
    }

    @Override
    public void run() {
        if (generation != activity.submitGeneration || token != activity.currentAlarmId) return;
        activity.showEmptyState(list.isEmpty());
        activity.invalidateOptionsMenu();
    }
}

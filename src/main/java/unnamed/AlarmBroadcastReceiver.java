/*
 * Passes alarm broadcasts to the screen that registered this receiver, choosing the behaviour by
 * kind and casting target to that screen's type. Kind 0 only reloads the history. Kind 1 keeps the
 * ring screen's alarm list, pager and pending ids in step with ring-state, stop-all, dismissal and
 * failure broadcasts, and finishes or leaves that screen when needed. Kind 4 shows or hides the
 * main screen's stop button and refreshes its alarm list with tick. Any other kind, a null intent
 * or an unrecognised action does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.AlarmRingActivity;
import com.lorrarex.alarm.ui.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * kind fixes the type of target: 0 AlarmHistoryActivity, 1 AlarmRingActivity, 4 MainActivity. A
 * mismatch throws ClassCastException in onReceive.
 */
public final class AlarmBroadcastReceiver extends BroadcastReceiver {
    public static final int MODE_NONE = 0;
    // Selects which receiver behaviour onReceive runs
    public final byte kind;
    /**
     * Cast in onReceive to the screen type that kind names. It is held for as long as the receiver
     * lives.
     */
    public final Object target;

    /**
     * The caller must pass a target of the type that matches kind.
     */
    public AlarmBroadcastReceiver(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        // Only kinds 0, 1 and 4 do any work. Every other value reaches default and returns.
        switch (this.kind) {
            case 0: {
                ((AlarmHistoryActivity) this.target).reloadHistory();
                return;
            }
            case 1:
                AlarmRingActivity alarmRingActivity = (AlarmRingActivity) this.target;
                ArrayList alarms = alarmRingActivity.alarms;
                // A null intent gives a null action, and then nothing below runs.
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action != null) {
                    // The switch on hashCode only picks a case quickly. Each case still compares
                    // the full action string with equals, so a different action with the same hash
                    // just returns.
                    switch (action.hashCode()) {
                        case -1872585143:
                            // Acts only when ringing has stopped. A true is_ringing extra returns
                            // at once, and a missing extra counts as false.
                            if (!action.equals("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED") || intent.getBooleanExtra("is_ringing", false)) {
                                return;
                            }
                            // An empty list skips the loop and returns to history at once.
                            // Otherwise, if any listed alarm is still active according to
                            // isAlarmActive, the ring screen stays open.
                            if (alarms == null || !alarms.isEmpty()) {
                                Iterator it = alarms.iterator();
                                while (it.hasNext()) {
                                    if (AlarmRingActivity.isAlarmActive((Alarm) it.next())) {
                                        return;
                                    }
                                }
                            }
                            alarmRingActivity.returnToHistory();
                            return;
                        case 194516886:
                            if (!action.equals("com.lorrarex.alarm.ACTION_STOP_ALL")) {
                                return;
                            }
                            // Stop-all closes the ring screen and leaves the alarm list alone.
                            alarmRingActivity.finish();
                            return;
                        case -214746135:
                            if (action.equals("com.lorrarex.alarm.ACTION_ALARM_DISMISSED")) {
                                // A missing alarm_id gives -1, so only an alarm whose id is -1
                                // could match.
                                int alarmId = intent.getIntExtra("alarm_id", -1);
                                Iterator iterator = alarms.iterator();
                                Object found;
                                // Linear search that stops at the first alarm with a matching id,
                                // or leaves found as null when no alarm matches.
                                while (true) {
                                    if (iterator.hasNext()) {
                                        found = iterator.next();
                                        if (((Alarm) found).id == alarmId) {
                                            break;
                                        }
                                    } else {
                                        found = null;
                                        break;
                                    }
                                }
                                Alarm alarm = (Alarm) found;
                                long scheduledTimeExtra = intent.getLongExtra("scheduled_time", -1L);
                                // A scheduled_time of 0 or less, or no extra at all (default -1),
                                // counts as unknown and skips the time check below.
                                Long scheduledTime = scheduledTimeExtra > 0 ? Long.valueOf(scheduledTimeExtra) : null;
                                // The generation is compared only when the extra is present. Its
                                // value is then used even if it is 0.
                                Long deliveryGeneration = intent.hasExtra("delivery_generation") ? Long.valueOf(intent.getLongExtra("delivery_generation", 0L)) : null;
                                // For example, an intent with scheduled_time 1000 against an alarm
                                // whose scheduledTime is 2000 returns without removing anything.
                                // An intent with neither extra removes the matching alarm. An id
                                // that is not in the list changes nothing.
                                if (alarm != null) {
                                    Long alarmScheduledTime = alarm.scheduledTime;
                                    Long alarmGeneration = alarm.deliveryGeneration;
                                    // Ignore dismissals that belong to another delivery of this alarm
                                    if (scheduledTime != null && !scheduledTime.equals(alarmScheduledTime)) {
                                        return;
                                    }
                                    if (deliveryGeneration != null && !deliveryGeneration.equals(alarmGeneration)) {
                                        return;
                                    }
                                    alarmRingActivity.removeAlarm(alarmId);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 648643014:
                            if (action.equals("com.lorrarex.alarm.ACTION_ALARM_ACTION_FAILED")) {
                                int alarmId = intent.getIntExtra("alarm_id", -1);
                                // The failed alarm is no longer waiting on an action, so its id
                                // leaves pendingIds and page swiping is switched back on.
                                alarmRingActivity.pendingIds.remove(Integer.valueOf(alarmId));
                                AlarmRingBinding binding = alarmRingActivity.binding;
                                // binding is set later than construction. Reaching this point
                                // before it is set throws UninitializedPropertyAccessException.
                                if (binding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                binding.pager.setUserInputEnabled(true);
                                // Finds the alarm's position in the list. index stays -1 when the
                                // alarm is absent, and then no page is refreshed.
                                Iterator iterator = alarms.iterator();
                                int index = -1;
                                int i = 0;
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    if (((Alarm) next).id == alarmId) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                }
                                if (index >= 0) {
                                    AlarmRingAdapter pagerAdapter = alarmRingActivity.pagerAdapter;
                                    if (pagerAdapter != null) {
                                        // Rebinds only that one pager page so it redraws after the
                                        // failure.
                                        pagerAdapter.notifyItemRangeChanged(index, 1);
                                        return;
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                                        throw null;
                                    }
                                }
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 4:
                MainActivity mainActivity = (MainActivity) this.target;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action != null) {
                    // Only ring-state-changed and alarm-dismissed are handled here. Every other
                    // action returns.
                    int hashCode = action.hashCode();
                    if (hashCode != -1872585143) {
                        if (hashCode == -214746135 && action.equals("com.lorrarex.alarm.ACTION_ALARM_DISMISSED")) {
                            AlarmListAdapter alarmListAdapter = mainActivity.adapter;
                            if (alarmListAdapter != null) {
                                // A dismissal refreshes the main list through tick. This throws if
                                // adapter was never set.
                                alarmListAdapter.tick();
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        return;
                    }
                    if (action.equals("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED")) {
                        // A missing is_ringing extra counts as false, which hides the stop button.
                        boolean isRinging = intent.getBooleanExtra("is_ringing", false);
                        boolean prompted = MainActivity.fullScreenIntentPrompted;
                        MainBinding binding = mainActivity.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.stopButton.setVisibility(isRinging ? View.VISIBLE : View.GONE);
                        // After ringing stops, the list is also refreshed through tick. While an
                        // alarm is ringing, only the button changes.
                        if (!isRinging) {
                            AlarmListAdapter alarmListAdapter = mainActivity.adapter;
                            if (alarmListAdapter != null) {
                                alarmListAdapter.tick();
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}

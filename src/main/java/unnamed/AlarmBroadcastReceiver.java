package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.lorrarex.alarm.ui.AlarmHistoryActivity;
import com.lorrarex.alarm.ui.AlarmRingActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.google.android.material.button.MaterialButton;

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
    public final Object target;

    /**
     * The caller must pass a target of the type that matches b.
     */
    public AlarmBroadcastReceiver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        switch (this.kind) {
            case 0: {
                int defaultValue = AlarmHistoryActivity.DEFAULT_VALUE;
                ((AlarmHistoryActivity) this.target).reloadHistory();
                return;
            }
            case 1:
                AlarmRingActivity alarmRingActivity = (AlarmRingActivity) this.target;
                ArrayList arrayList = alarmRingActivity.alarms;
                // A null intent is treated as having no action and is ignored.
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action != null) {
                    // The hash only narrows the choice; each case checks equals again, so other
                    // actions with the same hash are ignored.
                    switch (action.hashCode()) {
                        case -1872585143:
                            // Only the change to not ringing matters here; a missing extra counts
                            // as not ringing.
                            if (!action.equals("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED") || intent.getBooleanExtra("is_ringing", false)) {
                                return;
                            }
                            // The screen stays open while any alarm is still active; an empty list
                            // goes straight back to history.
                            if (arrayList == null || !arrayList.isEmpty()) {
                                Iterator it = arrayList.iterator();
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
                            alarmRingActivity.finish();
                            return;
                        case -214746135:
                            if (action.equals("com.lorrarex.alarm.ACTION_ALARM_DISMISSED")) {
                                // A missing id reads as -1.
                                int intExtra = intent.getIntExtra("alarm_id", -1);
                                Iterator it2 = arrayList.iterator();
                                Object obj;
                                while (true) {
                                    if (it2.hasNext()) {
                                        obj = it2.next();
                                        if (((Alarm) obj).id == intExtra) {
                                            break;
                                        }
                                    } else {
                                        obj = null;
                                        break;
                                    }
                                }
                                Alarm alarm = (Alarm) obj;
                                long longExtra = intent.getLongExtra("scheduled_time", -1L);
                                // A scheduled time of zero or less counts as unknown and skips the
                                // time check.
                                Long valueOf = longExtra > 0 ? Long.valueOf(longExtra) : null;
                                // The generation is checked only when the extra is present; 0 is a
                                // valid value here, unlike the scheduled time.
                                Long valueOf2 = intent.hasExtra("delivery_generation") ? Long.valueOf(intent.getLongExtra("delivery_generation", 0L)) : null;
                                // A dismissal for an id that is not in the list is ignored.
                                if (alarm != null) {
                                    Long l = alarm.scheduledTime;
                                    Long l2 = alarm.deliveryGeneration;
                                    // Ignore dismissals that belong to another delivery of this alarm
                                    if (valueOf != null && !valueOf.equals(l)) {
                                        return;
                                    }
                                    if (valueOf2 != null && !valueOf2.equals(l2)) {
                                        return;
                                    }
                                    alarmRingActivity.removeAlarm(intExtra);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 648643014:
                            if (action.equals("com.lorrarex.alarm.ACTION_ALARM_ACTION_FAILED")) {
                                int intExtra2 = intent.getIntExtra("alarm_id", -1);
                                // The failed alarm is no longer pending, and swiping between
                                // alarms is turned on again.
                                alarmRingActivity.pendingIds.remove(Integer.valueOf(intExtra2));
                                AlarmRingBinding binding = alarmRingActivity.binding;
                                if (binding == null) {
                                    // Getting here before binding is set always ends in an
                                    // exception.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((ViewPager2) binding.pager).setUserInputEnabled(true);
                                Iterator it3 = arrayList.iterator();
                                // index stays -1 when the alarm is gone, and then no page is
                                // rebound.
                                int index = -1;
                                int i = 0;
                                while (it3.hasNext()) {
                                    Object next = it3.next();
                                    if (((Alarm) next).id == intExtra2) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                }
                                if (index >= 0) {
                                    AlarmRingAdapter listAdapter2 = alarmRingActivity.pagerAdapter;
                                    if (listAdapter2 != null) {
                                        // Rebinds only the failed alarm's page.
                                        listAdapter2.notifyItemRangeChanged(index, 1);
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
                    int hashCode3 = action.hashCode();
                    if (hashCode3 != -1872585143) {
                        // A dismissal refreshes the alarm list.
                        if (hashCode3 == -214746135 && action.equals("com.lorrarex.alarm.ACTION_ALARM_DISMISSED")) {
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
                    if (action.equals("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED")) {
                        boolean booleanExtra = intent.getBooleanExtra("is_ringing", false);
                        boolean prompted = MainActivity.fullScreenIntentPrompted;
                        MainBinding binding = mainActivity.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((MaterialButton) binding.stopButton).setVisibility(booleanExtra ? 0 : 8);
                        // The list is refreshed only once ringing stops.
                        if (!booleanExtra) {
                            AlarmListAdapter alarmListAdapter2 = mainActivity.adapter;
                            if (alarmListAdapter2 != null) {
                                alarmListAdapter2.tick();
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

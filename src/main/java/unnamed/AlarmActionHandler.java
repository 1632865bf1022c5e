/*
 * Handles the actions raised from the main alarm list. Each instance holds the screen and a byte
 * code, and invoke casts its argument to match that code. The codes cover switching an alarm on or
 * off, opening the edit screen, confirming a delete, skipping or restoring the next firing, and
 * opening a rest schedule. The default branch refreshes the list and its today/week summary. Alarm
 * changes run as coroutines in the view model's scope, so invoke returns before they finish.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.RestScheduleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The action code picks the branch in invoke. Codes 0 to 4 expect an AlarmEntity, except code 4,
 * which expects an Integer id; any other code expects a List of AlarmEntity.
 */
public final class AlarmActionHandler implements Function1 {
  public final MainActivity activity;
  public final byte action;

  public AlarmActionHandler(MainActivity activity, byte action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object arg) {
    byte action = this.action;
    MainActivity activity = this.activity;
    Unit unit = Unit.INSTANCE;
    switch (action) {
      case 0:
        AlarmEntity alarm = (AlarmEntity) arg;
        boolean prompted = MainActivity.fullScreenIntentPrompted;
        boolean isEnabled = alarm.isEnabled();
        // Only a disabled ONCE alarm is checked for expiry. All other alarms go straight to the
        // toggle coroutine, whichever way they are switched.
        if (!isEnabled && alarm.getRepeatType() == RepeatType.ONCE) {
          if (AlarmScheduler.nextFiringSkippingRest(
                  System.currentTimeMillis(), null, alarm)
              <= 0) {
            // A one-time alarm whose time has passed cannot be switched back on.
            String title = activity.getString(R.string.dialog_expired_once_title);
            String message = activity.getString(R.string.dialog_expired_once_toggle_msg);
            String confirmLabel = activity.getString(R.string.btn_confirm);
            AppInfoHelper.showDialog(activity, title, message, confirmLabel, null, null, null, null, 1008);
            AlarmListAdapter alarmListAdapter = activity.adapter;
            if (alarmListAdapter != null) {
              // The adapter is ticked and the method returns before the toggle is launched, so an
              // expired one-time alarm is never re-enabled.
              alarmListAdapter.tick();
              return unit;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
        }
        AlarmViewModel viewModel = activity.getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new ToggleAlarmAction(viewModel, alarm, null, (byte) 1));
        return unit;
      case 1:
        AlarmEntity alarmToEdit = (AlarmEntity) arg;
        boolean prompted2 = MainActivity.fullScreenIntentPrompted;
        // fetchYearlyData runs before the edit screen is launched; the result comes back through
        // addAlarmLauncher.
        activity.fetchYearlyData();
        Intent intent = new Intent(activity, AddEditAlarmActivity.class);
        intent.putExtra("alarm_id", alarmToEdit.getId());
        activity.addAlarmLauncher.launch(intent);
        return unit;
      case 2:
        AlarmEntity alarmToDelete = (AlarmEntity) arg;
        boolean prompted3 = MainActivity.fullScreenIntentPrompted;
        String deleteTitle = activity.getString(R.string.dialog_delete_alarm_title);
        String label = alarmToDelete.getLabel();
        // An empty label falls back to the alarm type's display text, so the delete message never
        // names a blank alarm.
        if (label.length() == 0) {
          label = AlarmTexts.alarmTypeLabel(alarmToDelete.getAlarmType(), activity);
        }
        String deleteMessage = activity.getString(R.string.dialog_delete_alarm_msg, label);
        String deleteLabel = activity.getString(R.string.btn_delete);
        // The AlarmActionTask built with code 12 is passed as a dialog callback, so the delete
        // itself runs only from the dialog and not here.
        AppInfoHelper.showDialog(activity, deleteTitle, deleteMessage, deleteLabel, activity.getString(R.string.btn_cancel), null, new AlarmActionTask(activity, alarmToDelete, (byte) 12), null, 800);
        return unit;
      case 3:
        AlarmEntity alarmToSkip = (AlarmEntity) arg;
        boolean prompted4 = MainActivity.fullScreenIntentPrompted;
        // A positive skip date means a firing is already being skipped, so a date of 0 is passed
        // to the view model for this alarm instead of a new one.
        if (alarmToSkip.getSkipNextFiringDate() > 0) {
          AlarmViewModel viewModel2 = activity.getViewModel();
          BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new ScheduleNextAlarmAction(viewModel2, 0L, alarmToSkip, null));
        } else {
          long nextFiringSkippingRest =
              AlarmScheduler.nextFiringSkippingRest(
                  System.currentTimeMillis(), activity, alarmToSkip);
          // Only a negative result shows the toast, so a result of exactly 0 still reaches the
          // scheduling branch.
          if (nextFiringSkippingRest < 0) {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_no_next_trigger),
                    Toast.LENGTH_SHORT)
                .show();
          } else {
            AlarmViewModel viewModel3 = activity.getViewModel();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nextFiringSkippingRest);
            // Truncates to the start of the firing's local day. A firing at 07:30 on a day yields
            // 00:00:00.000 of that day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new ScheduleNextAlarmAction(
                    viewModel3,
                    AlarmScheduler.startOfDayMillis(calendar.getTimeInMillis()), alarmToSkip, null));
          }
        }
        return unit;
      case 4:
        int restScheduleId = ((Integer) arg).intValue();
        boolean prompted5 = MainActivity.fullScreenIntentPrompted;
        Intent restScheduleIntent = new Intent(activity, RestScheduleActivity.class);
        restScheduleIntent.putExtra("rest_schedule_id", restScheduleId);
        restScheduleIntent.putExtra("return_to_home", true);
        activity.startActivity(restScheduleIntent);
        return unit;
      default:
        List list = (List) arg;
        AlarmListAdapter adapter = activity.adapter;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapter");
          throw null;
        }
        // The incoming list is copied into the adapter before the item rows are built from it,
        // because buildItems reads adapter.alarms.
        adapter.alarms = CollectionsKt.toList(list);
        adapter.differ.submitList(
            adapter.buildItems(), null);
        MainBinding emptyBinding = activity.binding;
        if (emptyBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        emptyBinding.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar todayEnd = Calendar.getInstance();
        // The end of today is 23:59:59.999 in the device's local time zone.
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long endOfToday = todayEnd.getTimeInMillis();
        // The window is 604800000 ms (7 × 24 × 3600 × 1000), counted from now rather than from a
        // day boundary. At Monday 10:00 it ends at the next Monday 10:00.
        final long weekEnd = 604800000 + currentTimeMillis;
        ArrayList enabledAlarms =
            new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
          Object next = it.next();
          if (((AlarmEntity) next).isEnabled()) {
            enabledAlarms.add(next);
          }
        }
        // Count enabled alarms firing by the end of today and, separately, later within the next 7 days.
        int todayCount = 0;
        int weekCount = 0;
        for (Object item : enabledAlarms) {
          AlarmEntity alarmEntity = (AlarmEntity) item;
          long nextSkipAwareFiring = AlarmScheduler.nextSkipAwareFiring(alarmEntity, activity);
          // Values below 1 count as no firing. The else-if counts each alarm once, with today
          // taking precedence. An alarm firing tomorrow at 08:00 adds to weekCount.
          if (1 <= nextSkipAwareFiring && nextSkipAwareFiring <= endOfToday) {
            todayCount++;
          } else if (1 <= nextSkipAwareFiring && nextSkipAwareFiring <= weekEnd) {
            weekCount++;
          }
        }
        MainBinding binding = activity.binding;
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        binding.tvSummary.setText(
            activity.getString(R.string.alarm_today_week_summary, Integer.valueOf(todayCount), Integer.valueOf(weekCount)));
        MainBinding mainBinding = activity.binding;
        if (mainBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // The summary is made visible only after its text is set, on every list update, including
        // an empty one that shows 0 and 0.
        mainBinding.tvSummary.setVisibility(View.VISIBLE);
        return unit;
    }
  }
}

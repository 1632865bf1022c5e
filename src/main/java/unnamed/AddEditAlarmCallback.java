/*
 * Applies the result of one picker on the add/edit alarm screen to that activity, with the byte
 * kind choosing which picker's result this callback handles. invoke casts the input to an Integer
 * or a List, writes the value into the activity's fields, refreshes the matching text or runs the
 * matching update method, and returns Unit. Many pickers report a zero-based index, so the code
 * adds a fixed offset to it before storing. The hour and minute branches also keep the per-shift
 * time list in step, but only while every entry in it still equals the previous combined time held
 * in snoozeRequestCode.
 */
package unnamed;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class AddEditAlarmCallback implements Function1 {

  /**
   * Selects the branch in invoke. Kinds 0 to 17 each have their own case, and any other value
   * falls through to the default branch, which sets the shift work days.
   */
  public final byte kind;
  /**
   * Activity whose fields every branch reads and writes directly.
   */
  public final AddEditAlarmActivity activity;

  public AddEditAlarmCallback(AddEditAlarmActivity activity, byte kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object input) {
    byte kind = this.kind;
    int index = 0;
    Unit unit = Unit.INSTANCE;
    AddEditAlarmActivity activity = this.activity;
    switch (kind) {
      case 0:
        // Stores the boxed Integer as given. An input of any other type throws ClassCastException
        // here, and the same holds for every other cast in this method.
        activity.selectedSecond = (Integer) input;
        break;
      case 1:
      case 2:
        // Kind 1 sets the hour and kind 2 sets the minute, and both then compute the total minutes
        // of the day. For example, hour 7 and minute 30 give 7*60+30 = 450.
        int picked = ((Integer) input).intValue();
        // The previous total is read before snoozeRequestCode is overwritten below, so the
        // comparison runs against the time as it was before this pick.
        int oldTotal = activity.snoozeRequestCode;
        ArrayList times = activity.shiftWorkTimes;
        if (kind == 1) {
          activity.hour = picked;
          int total = picked * 60 + activity.minute;
          if (activity.shiftSpecificTimes) {
            // allSame starts true, so an empty list counts as uniform: nothing is replaced and the
            // rows are still rebuilt.
            boolean allSame = true;
            if (times != null && !times.isEmpty()) {
              int listSize = times.size();
              index = 0;
              while (index < listSize) {
                Object element = times.get(index);
                index++;
                int value = ((Number) element).intValue();
                // If even one entry differs from the old total, the shift times were set
                // separately, and the list is left untouched.
                if (value != oldTotal) {
                  allSame = false;
                  break;
                }
              }
            }
            // Example: every entry is 450 and the user picks hour 8 while minute stays 30, so
            // every entry becomes 510 and the rows are redrawn.
            if (allSame) {
              int listSize = times.size();
              index = 0;
              while (index < listSize) {
                times.set(index, total);
                index++;
              }
              activity.buildShiftTimeRows();
            }
          }
          // Stored after the list is synced so that the next pick compares against this new value.
          activity.snoozeRequestCode = total;
          activity.validateMultipleDaily();
        } else {
          // Mirrors the hour branch, but with the minute as the picked part.
          activity.minute = picked;
          int total = activity.hour * 60 + picked;
          if (activity.shiftSpecificTimes) {
            boolean allSame = true;
            if (times != null && !times.isEmpty()) {
              int listSize = times.size();
              index = 0;
              while (index < listSize) {
                Object element = times.get(index);
                index++;
                int value = ((Number) element).intValue();
                if (value != oldTotal) {
                  allSame = false;
                  break;
                }
              }
            }
            if (allSame) {
              int listSize = times.size();
              index = 0;
              while (index < listSize) {
                times.set(index, total);
                index++;
              }
              activity.buildShiftTimeRows();
            }
          }
          activity.snoozeRequestCode = total;
          activity.validateMultipleDaily();
        }
        break;
      case 3:
        activity.everyNDaysInterval = (Integer) input;
        activity.updateEveryNDaysUi();
        break;
      case 4:
        // Ringtone menu choices 0 to 4, where any other value does nothing.
        int choice = ((Integer) input).intValue();
        switch (choice) {
          case 0:
            activity.stopPreview();
            activity.ringtoneVolume = 0;
            // The "silent" marker is what case 2 checks so that it does not pass a real URI to the
            // picker.
            activity.ringtoneUri = "silent";
            String silent = activity.getString(R.string.ringtone_silent);
            silent.getClass();
            activity.ringtoneTitle = silent;
            activity.updateRingtoneUi();
            break;
          case 1:
            activity.stopPreview();
            activity.ringtoneVolume = 0;
            // An empty URI stands for the default sound, and case 2 also skips the existing-URI
            // extra when the string is empty.
            activity.ringtoneUri = "";
            String defaultTitle = activity.getString(R.string.ringtone_default);
            defaultTitle.getClass();
            activity.ringtoneTitle = defaultTitle;
            activity.updateRingtoneUi();
            break;
          case 2:
            // Opens the system picker limited to alarm sounds, with its silent and default entries
            // hidden because choices 0 and 1 already cover them.
            Intent ringtoneIntent = new Intent("android.intent.action.RINGTONE_PICKER");
            ringtoneIntent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_ALARM);
            ringtoneIntent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            ringtoneIntent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", false);
            // Only a real stored URI is passed as the current selection.
            if (activity.ringtoneUri.length() > 0 && !Intrinsics.areEqual(activity.ringtoneUri, "silent")) {
              Uri currentRingtone = Uri.parse(activity.ringtoneUri);
              currentRingtone.getClass();
              ringtoneIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI", currentRingtone);
            }
            activity.ringtonePickerLauncher.launch(ringtoneIntent);
            break;
          case 3:
            ActivityResultLauncher audioLauncher = activity.customSoundLauncher;
            // Opens the document picker for any audio file, asking for read access that can be
            // made persistent.
            Intent audioIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
            audioIntent.addCategory("android.intent.category.OPENABLE");
            audioIntent.setType("audio/*");
            audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            audioIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            audioLauncher.launch(audioIntent);
            break;
          case 4:
            activity.stopPreview();
            ActivityResultLauncher sentenceLauncher = activity.voiceRingtoneLauncher;
            Intent sentenceIntent = new Intent(activity, VoiceBroadcastActivity.class);
            sentenceIntent.putExtra("pick_voice_sentence", true);
            // ringtoneVolume is sent as the currently selected sentence id, so the voice screen
            // can mark it.
            sentenceIntent.putExtra("selected_voice_sentence_id", activity.ringtoneVolume);
            sentenceIntent.getClass();
            sentenceLauncher.launch(sentenceIntent);
            break;
        }
        break;
      case 5:
        // The index is offset by 2, so index 0 means a count of 2.
        activity.multipleCount = ((Integer) input).intValue() + 2;
        AddEditAlarmBinding binding = activity.binding;
        if (binding == null) {
          // A binding that was never set raises Kotlin's uninitialized-property exception. The
          // throw null after it is never reached, and the same pattern recurs in the later
          // branches.
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        binding.tvMultipleCount.setText(activity.getString(R.string.week_count_format, Integer.valueOf(activity.multipleCount)));
        activity.validateMultipleDaily();
        break;
      case 6:
        List yearValue = (List) input;
        yearValue.getClass();
        activity.startYear = ((Number) yearValue.get(0)).intValue() + 1;
        activity.updateStartYearText();
        break;
      case 7:
        List dayValue = (List) input;
        dayValue.getClass();
        // For example, index 14 gives day 15, which is shown through formatLunarDay with a " ›"
        // suffix.
        activity.monthlyDay = ((Number) dayValue.get(0)).intValue() + 1;
        AddEditAlarmBinding monthlyBinding = activity.binding;
        if (monthlyBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        monthlyBinding.tvMonthDay.setText(activity.formatLunarDay(activity.monthlyDay) + " ›");
        activity.updateDayHints();
        break;
      case 8:
        int selectedIndex = ((Integer) input).intValue();
        // The index must lie within repeatTypeOptions, or get throws.
        activity.repeatType = activity.repeatTypeOptions.get(selectedIndex);
        activity.refreshRepeatUi();
        break;
      case 9:
        activity.shiftRestDays = ((Integer) input).intValue() + 1;
        AddEditAlarmBinding restBinding = activity.binding;
        if (restBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        restBinding.tvShiftRest.setText(activity.getString(R.string.days_format, Integer.valueOf(activity.shiftRestDays)));
        activity.updateExamples();
        break;
      case 10:
        List yearValue2 = (List) input;
        yearValue2.getClass();
        // The year index counts from 1900, so index 125 gives 2025.
        activity.bimonthlyStartYear = ((Number) yearValue2.get(0)).intValue() + 1900;
        activity.updateStartYearText();
        break;
      case 11:
        // Stored without any offset, then formatted for display.
        activity.multipleIntervalMinutes = (Integer) input;
        AddEditAlarmBinding intervalBinding = activity.binding;
        if (intervalBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        intervalBinding.tvMultipleInterval.setText(activity.formatInterval(activity.multipleIntervalMinutes));
        activity.validateMultipleDaily();
        break;
      case 12:
        List yearDay = (List) input;
        yearDay.getClass();
        activity.lunarDay = ((Number) yearDay.get(0)).intValue() + 1;
        AddEditAlarmBinding yearDayBinding = activity.binding;
        if (yearDayBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        yearDayBinding.tvSelectDay.setText(activity.formatLunarDay(activity.lunarDay) + " ›");
        activity.updateDayHints();
        break;
      case 13:
        List hoursValue = (List) input;
        hoursValue.getClass();
        Integer pickedHours = (Integer) CollectionsKt.firstOrNull(hoursValue);
        // An empty list keeps the current value. Otherwise the value is clamped to 0..24, so 30
        // becomes 24 and -1 becomes 0.
        activity.historyAutoDeleteHours = pickedHours != null ? RangesKt.coerceIn(pickedHours.intValue(), 0, 24) : activity.historyAutoDeleteHours;
        activity.updateHistoryViews();
        break;
      case 14:
        List monthValue = (List) input;
        monthValue.getClass();
        // Unlike the day branches, this branch does not call updateDayHints.
        activity.lunarMonth = ((Number) monthValue.get(0)).intValue() + 1;
        AddEditAlarmBinding monthBinding = activity.binding;
        if (monthBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        monthBinding.tvSelectMonth.setText(activity.formatLunarMonth(activity.lunarMonth) + " ›");
        break;
      case 15:
        List dateValue = (List) input;
        dateValue.getClass();
        // The list holds three indices in order: year, month and day.
        activity.startYear = ((Number) dateValue.get(0)).intValue() + 1;
        activity.lunarMonth = ((Number) dateValue.get(1)).intValue() + 1;
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based.
        calendar.set(Calendar.YEAR, activity.startYear);
        calendar.set(Calendar.MONTH, activity.lunarMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day is capped at the month's length. For example, February 2023 with day index 30
        // gives day 31, which is capped to 28.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentDay = ((Number) dateValue.get(2)).intValue() + 1;
        activity.lunarDay = currentDay <= maxDay ? currentDay : maxDay;
        activity.updateAnniversaryDateText();
        activity.updateDayHints();
        break;
      case 16:
        List dateValue2 = (List) input;
        dateValue2.getClass();
        activity.startYear = ((Number) dateValue2.get(0)).intValue() + 1;
        activity.lunarMonth = ((Number) dateValue2.get(1)).intValue() + 1;
        // Same as case 15, but the day is not capped and the day hints are not refreshed.
        activity.lunarDay = ((Number) dateValue2.get(2)).intValue() + 1;
        activity.updateAnniversaryDateText();
        break;
      case 17:
        // The index is offset by 2, so the smallest interval is 2.
        activity.bimonthlyInterval = ((Integer) input).intValue() + 2;
        AddEditAlarmBinding bimonthlyBinding = activity.binding;
        if (bimonthlyBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        bimonthlyBinding.tvBimonthlyInterval.setText(activity.getString(R.string.bimonthly_interval_format, Integer.valueOf(activity.bimonthlyInterval)) + " ›");
        break;
      default:
        activity.shiftWorkDays = ((Integer) input).intValue() + 1;
        AddEditAlarmBinding workBinding = activity.binding;
        if (workBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        workBinding.tvShiftWork.setText(activity.getString(R.string.days_format, Integer.valueOf(activity.shiftWorkDays)));
        // The shift time list is rebuilt for the new day count before its rows are drawn from it.
        activity.rebuildShiftTimes();
        activity.buildShiftTimeRows();
        activity.updateExamples();
        break;
    }
    // Every branch returns Unit.
    return unit;
  }
}

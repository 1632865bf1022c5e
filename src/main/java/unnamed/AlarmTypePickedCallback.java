package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;

import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The alarm type picked in the editor's type list (formerly kind 0 of the merged MultiActionTask):
 * sets the type and the type's default repeat mode.
 */
public final class AlarmTypePickedCallback implements Function1 {
    public final AddEditAlarmActivity activity;
    public final AlarmType[] types;

    public AlarmTypePickedCallback(AddEditAlarmActivity activity, AlarmType[] types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public final Object invoke(Object obj) {
        AddEditAlarmActivity addEditAlarmActivity = this.activity;
        AlarmType[] alarmTypes = this.types;
        int intValue = ((Integer) obj).intValue();
        int i = AddEditAlarmActivity.DEFAULT_VALUE;
        // The argument indexes alarmTypes; an out-of-range index throws.
        addEditAlarmActivity.alarmType = alarmTypes[intValue];
        addEditAlarmActivity.updateAlarmTypeText();
        AlarmType alarmType = addEditAlarmActivity.alarmType;
        // Each alarm type comes with its default repeat mode.
        RepeatType repeatType;
        switch (alarmType) {
          case MEDICINE:
          case SLEEP:
            repeatType = RepeatType.DAILY;
            break;
          case WAKE_UP:
            repeatType = RepeatType.WEEKDAYS;
            break;
          case WORK_SHIFT:
            repeatType = RepeatType.WORK_SHIFT;
            break;
          case BILL_CARD:
          case BILL_RENT:
            repeatType = RepeatType.MONTHLY;
            break;
          case BIRTHDAY:
          case ANNIVERSARY:
            repeatType = RepeatType.YEARLY;
            break;
          case WATER:
            repeatType = RepeatType.MULTIPLE_DAILY;
            break;
          case NORMAL:
          case MEETING:
          case CUSTOM:
            repeatType = RepeatType.ONCE;
            break;
          default:
            // Reached only for an AlarmType with no mapping above.
            throw new NoWhenBranchMatchedException();
        }
        // An unchanged repeat mode only redraws, with no highlight.
        if (addEditAlarmActivity.repeatType == repeatType) {
          addEditAlarmActivity.refreshRepeatUi();
        } else {
          // The repeat mode changed: briefly highlight the repeat section.
          addEditAlarmActivity.repeatType = repeatType;
          addEditAlarmActivity.refreshRepeatUi();
          AddEditRunnable previewStopRunnable = addEditAlarmActivity.layoutRunnable;
          AddEditAlarmBinding addEditAlarmBinding = addEditAlarmActivity.binding;
          if (addEditAlarmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          // The pending stop and any running animation are cleared first, so rapid changes do
          // not stack highlights. Listeners are removed before cancel so the old animation's end
          // callbacks do not run.
          addEditAlarmBinding.root.removeCallbacks(previewStopRunnable);
          Animator animator = addEditAlarmActivity.previewAnimator;
          if (animator != null) {
            animator.removeAllListeners();
          }
          ValueAnimator valueAnimator = addEditAlarmActivity.previewAnimator;
          if (valueAnimator != null) {
            valueAnimator.cancel();
          }
          addEditAlarmActivity.previewAnimator = null;
          AddEditAlarmBinding addEditAlarmBinding2 = addEditAlarmActivity.binding;
          if (addEditAlarmBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          // 1 is LAYER_TYPE_SOFTWARE.
          addEditAlarmBinding2.spinnerRepeat.setLayerType(1, null);
          AddEditAlarmBinding addEditAlarmBinding3 = addEditAlarmActivity.binding;
          if (addEditAlarmBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          addEditAlarmBinding3.spinnerRepeat.setBackground(
              new OutlineDrawable(
                  Color.rgb(214, 234, 255),
                  addEditAlarmActivity.getResources().getDisplayMetrics().density * 1.5f));
          AddEditAlarmBinding addEditAlarmBinding4 = addEditAlarmActivity.binding;
          if (addEditAlarmBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          // The same runnable instance removed above, so a later change can cancel it.
          addEditAlarmBinding4.root.postDelayed(previewStopRunnable, 1100L);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Runs one of several small deferred tasks picked by a byte tag, casting the two untyped arguments
 * to whatever types that branch expects. The branches show the keyboard, finish closing a speed
 * dial, line up an icon or label with a button by vertical translation, end a scheduled job, or
 * offer to restore a deleted alarm from a saved backup; any other tag hands a view to the voice
 * broadcast screen. Whoever builds an instance must pair the tag with matching argument types,
 * since a mismatch throws ClassCastException only when run() executes.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Runs one of several small deferred tasks; {@code kind} selects the task and
 * {@code first} / {@code second} carry its two arguments.
 */
public final class TaggedTaskRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * The tag is the last parameter but selects how first and second are read; nothing is checked
     * here.
     */
    public TaggedTaskRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AlarmEntity entity = null;
        switch (kind) {
            case 2: {
                // The activity is used only as the Context for looking up the input method
                // service.
                Context context = (AboutActivity) this.first;
                // The holder's element is read when the task runs, so it must already hold the
                // text field by then.
                Ref.ObjectRef config = (Ref.ObjectRef) this.second;
                // The soft keyboard is requested for the text field held in the holder, with no
                // extra flags.
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput((TextInputEditText) config.element, 0);
                return;
            }

            case 3:
                // Passes the controller and its callback straight through; this class adds nothing
                // to the close sequence.
                SpeedDialController.finishClose((SpeedDialController) this.first, (Function0) this.second);
                return;

            case 4: {
                // Centers the icon's content vertically on the button.
                View buttonView = (View) this.first;
                View iconView = (ImageView) this.second;
                if (buttonView.getVisibility() == View.VISIBLE && iconView.getVisibility() == View.VISIBLE) {
                    // getLocationInWindow fills index 0 with x and index 1 with y; only y is used
                    // below.
                    int[] buttonLoc = new int[2];
                    int[] iconLoc = new int[2];
                    buttonView.getLocationInWindow(buttonLoc);
                    iconView.getLocationInWindow(iconLoc);
                    // This moves the icon so the middle of its padded content, not of its whole
                    // box, lines up with the button's middle. Example: a button at y=100 with
                    // height 60 has its center at 130. An icon at y=110 with height 40, top
                    // padding 4 and bottom padding 6 has content 30 high starting at 114, so its
                    // center is 129, and translationY becomes 1. Nothing moves unless both views
                    // are VISIBLE.
                    float buttonCenter = buttonView.getHeight() / 2.0F + buttonLoc[1];
                    float iconTop = iconView.getPaddingTop() + iconLoc[1];
                    iconView.setTranslationY(buttonCenter
                            - ((iconView.getHeight() - iconView.getPaddingTop() - iconView.getPaddingBottom()) / 2.0F + iconTop));
                }
                return;
            }

            case 5: {
                // Centers the label vertically on the button.
                View labelView = (View) this.first;
                View buttonView = (View) this.second;
                // Same idea as the icon case, but padding is ignored and the whole label box is
                // centered. Example: a button at y=200 with height 48 has its center at 224, and a
                // label at y=210 with height 20 has its center at 220, so translationY becomes 4.
                if (labelView.getVisibility() == View.VISIBLE && buttonView.getVisibility() == View.VISIBLE) {
                    int[] buttonLoc = new int[2];
                    int[] labelLoc = new int[2];
                    buttonView.getLocationInWindow(buttonLoc);
                    labelView.getLocationInWindow(labelLoc);
                    float buttonCenter = buttonView.getHeight() / 2.0F + buttonLoc[1];
                    float labelTop = labelLoc[1];
                    labelView.setTranslationY(buttonCenter - (labelView.getHeight() / 2.0F + labelTop));
                }
                return;
            }

            case 15: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // Passing false tells the job scheduler not to reschedule this job.
                service.jobFinished(params, false);
                return;
            }

            case 16: {
                Ref.BooleanRef success = (Ref.BooleanRef) this.first;
                MainActivity activity = (MainActivity) this.second;
                // The flag is set before the backup is read, so it ends up true even when nothing
                // can be restored.
                success.element = true;
                AnalyticsTracker.vibrate(110, 45L, activity);
                AlarmViewModel viewModel = activity.getViewModel();
                // The backup is stored as JSON under this key; getString returns null when no
                // backup was saved.
                String backup = viewModel.context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
                        .getString("deleted_alarm_backup", null);
                if (backup != null) {
                    // Any parse failure leaves entity null, so a corrupt backup is handled the
                    // same way as a missing one.
                    try {
                        entity = viewModel.json.fromJson(backup, AlarmEntity.class);
                    } catch (Throwable e) {
                        entity = null;
                    }
                }
                if (entity == null) {
                    Toast.makeText(activity, activity.getString(R.string.restore_alarm_none), Toast.LENGTH_SHORT).show();
                } else {
                    String time = AppPrefs.formatTime24Or12(entity.getHour(), entity.getMinute(), activity);
                    String label = entity.getLabel();
                    // An empty label falls back to the text for the alarm's type, so the prompt
                    // always names the alarm somehow.
                    String name = label.length() == 0 ? AlarmTexts.alarmTypeLabel(entity.getAlarmType(), activity) : label;
                    // Builds the single format argument as time, two spaces, then name, e.g.
                    // "07:30  Wake up".
                    Object[] timeLabel = {new StringBuilder(time).append("  ").append(name).toString()};
                    String title = activity.getString(R.string.restore_alarm_title);
                    String message = activity.getString(R.string.restore_alarm_confirm, timeLabel);
                    String confirm = activity.getString(R.string.btn_confirm);
                    // The confirm action is a SettingsAction with tag 13; the dialog is only shown
                    // here, and restoring happens in that action.
                    AppInfoHelper.showDialog(activity, title, message, confirm, activity.getString(R.string.btn_cancel), null,
                            new SettingsAction(activity, (byte) 13), null, 864);
                }
                return;
            }

            default:
                // Every tag not listed above lands here, so an unexpected tag is treated as a
                // voice broadcast view task.
                VoiceBroadcastActivity.handleView((VoiceBroadcastActivity) this.first, (View) this.second);
                return;
        }
    }
}

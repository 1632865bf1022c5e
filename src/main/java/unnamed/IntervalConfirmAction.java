package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.lorrarex.alarm.R;

/**
 * Validates the typed interval on confirm, reports bad input on the field, and passes a good value
 * on.
 */
public final class IntervalConfirmAction implements Task {
   public final EditText intervalInput;
   public final BoolRef settings;
   public final Context context;
   public final DialogRef dialogHolder;
   public final AddEditAlarmCallback callback;

   public IntervalConfirmAction(EditText intervalInput, BoolRef settings, Context context, DialogRef dialogHolder, AddEditAlarmCallback callback) {
      this.intervalInput = intervalInput;
      this.settings = settings;
      this.context = context;
      this.dialogHolder = dialogHolder;
      this.callback = callback;
   }

   @Override
   public Object onIntervalConfirmed() {
      Integer interval = null;
      // Trimmed so surrounding whitespace does not make a valid number fail to parse.
      String it = l72.trim(this.intervalInput.getText().toString()).toString();
      // When set, the input may be fractional and is scaled by 60 before rounding
      if (this.settings.value) {
         Number doubleResult = DoubleParser.parseDoubleOrNull(it);
         if (doubleResult != null) {
            // For example, "1.5" gives 90.
            interval = i61.roundToInt(doubleResult.doubleValue() * 60.0D);
         }
      } else {
         interval = IntParser.parseIntOrNull(it);
      }

      // On unparseable input the dialog stays open and the callback is not called.
      if (interval == null) {
         this.intervalInput.setError(this.context.getString(R.string.multiple_daily_interval_invalid));
      } else {
         // The holder must already hold the dialog here, or confirming throws.
         Object dialog = this.dialogHolder.dialog;
         if (dialog == null) {
            wu0.throwUninitialized("dialog");
            throw (RuntimeException)null;
         }

         ((DialogWrapper)dialog).dismiss();
         this.callback.invoke(interval);
      }

      return ak2.INSTANCE;
   }
}

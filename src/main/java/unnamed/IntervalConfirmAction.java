/*
 * Turns the text typed in an interval field into a whole number and hands it on to a callback. By
 * default the trimmed text must parse as an integer. When the shared boolean flag is set, it is
 * parsed as a decimal, multiplied by 60 and rounded. Bad input puts an error on the field and
 * leaves the dialog open. Good input closes the dialog in the shared holder, then passes the
 * number to the callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.lorrarex.alarm.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class IntervalConfirmAction implements Function0 {
   public final EditText intervalInput;
   /**
    * The flag is read on each invoke, so changes made after construction still count.
    */
   public final Ref.BooleanRef settings;
   public final Context context;
   public final Ref.ObjectRef dialogHolder;
   public final AddEditAlarmCallback callback;

   public IntervalConfirmAction(EditText intervalInput, Ref.BooleanRef settings, Context context, Ref.ObjectRef dialogHolder, AddEditAlarmCallback callback) {
      this.intervalInput = intervalInput;
      this.settings = settings;
      this.context = context;
      this.dialogHolder = dialogHolder;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      Integer interval = null;
      String it = StringsKt.trim((CharSequence) this.intervalInput.getText().toString()).toString();
      // When set, the input may be fractional and is scaled by 60 before rounding
      if (this.settings.element) {
         Number doubleResult = StringsKt.toDoubleOrNull(it);
         if (doubleResult != null) {
            // For example, "1.5" gives 90 and "0.01" rounds to 1.
            interval = MathKt.roundToInt(doubleResult.doubleValue() * 60.0D);
         }
      } else {
         // Here a decimal such as "1.5" parses to null and takes the error path.
         interval = StringsKt.toIntOrNull(it);
      }

      if (interval == null) {
         this.intervalInput.setError(this.context.getString(R.string.multiple_daily_interval_invalid));
      } else {
         Object dialog = this.dialogHolder.element;
         if (dialog == null) {
            // The holder must be filled with the dialog before the first valid confirm, or this
            // throws.
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw (RuntimeException)null;
         }

         ((Dialog)dialog).dismiss();
         // The callback runs only after the dialog has been dismissed.
         this.callback.invoke(interval);
      }

      return Unit.INSTANCE;
   }
}

/*
 * Closes or restores an alarm save dialog once the save outcome is known, packaged as a suspend
 * function value that takes a CoroutineScope. Both constructors put their arguments into the same
 * untyped fields, and invoke casts them back according to variant, so each field's meaning depends
 * on which constructor ran. Variant 0 receives a result that is already known, while variant 2
 * performs the save itself by calling the stored AlarmSaver. On failure both paths clear the
 * shared isSaving flag, re-enable controls and make the dialog cancelable again so the user can
 * retry.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Saves an alarm from a dialog and reports it there. */
typealias AlarmSaver = suspend (AlarmEntity) -> Boolean

// Bundles two coroutine bodies run on the main thread; `variant` selects which one runs.
class AlarmSaveCoroutine : suspend (CoroutineScope) -> Unit {
   /**
    * Value 0 or 2. It picks both the body that runs and which of the untyped fields hold what.
    */
   val variant: Byte
   /**
    * Holds the AlarmHistoryActivity under variant 0 and the AlarmSaver under variant 2.
    */
   var owner: Any? = null
   /**
    * Save result passed in by the variant 0 constructor; variant 2 never sets it and gets its
    * result from the saver instead.
    */
   var flag: Boolean = false
   /**
    * The AlertDialog in both variants.
    */
   var handle: Any? = null
   /**
    * The Ref.BooleanRef saving flag shared with the caller; invoke writes false into it when the
    * save fails.
    */
   var state: Any? = null
   /**
    * Save button in both variants; secondary is the cancel button under 0 but the AlarmEntity
    * under 2, and extra is the notes View under 0 but the host activity under 2.
    */
   val primary: Any?
   val secondary: Any?
   val extra: Any?

   constructor(
      activity: AlarmHistoryActivity,
      success: Boolean,
      dialog: AlertDialog,
      isSaving: Ref.BooleanRef,
      saveButton: Button,
      cancelButton: Button,
      notesInput: View,
      completion: Any?
   ) {
      variant = 0
      owner = activity
      flag = success
      handle = dialog
      state = isSaving
      primary = saveButton
      secondary = cancelButton
      extra = notesInput
   }

   constructor(
      saver: AlarmSaver,
      alarmEntity: AlarmEntity,
      dialog: AlertDialog,
      host: AppCompatActivity,
      isSaving: Ref.BooleanRef,
      saveButton: Button,
      completion: Any?
   ) {
      variant = 2
      owner = saver
      secondary = alarmEntity
      handle = dialog
      extra = host
      state = isSaving
      primary = saveButton
   }

   override suspend fun invoke(scope: CoroutineScope) {
      when (variant.toInt()) {
         0 -> {
            val dialog = handle as AlertDialog
            val activity = owner as AlarmHistoryActivity
            // Skips all dialog and toast work when the activity is finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
               if (flag) {
                  dialog.dismiss()
               } else {
                  (state as Ref.BooleanRef).element = false
                  (primary as Button).setEnabled(true)
                  (secondary as Button).setEnabled(true)
                  (extra as View).setEnabled(true)
                  dialog.setCancelable(true)
                  // Duration 1 is Toast.LENGTH_LONG.
                  Toast.makeText(activity, R.string.history_note_failed, 1).show()
               }
            }
            return
         }
         else -> {
            val host = extra as AppCompatActivity
            val dialog = handle as AlertDialog
            @Suppress("UNCHECKED_CAST")
            val saver = owner as AlarmSaver
            val entity = secondary as AlarmEntity
            // Suspends until the saver returns; true means the alarm was stored.
            val saved = saver(entity)
            if (saved) {
               dialog.dismiss()
               // Duration 0 is Toast.LENGTH_SHORT.
               Toast.makeText(host, R.string.toast_alarm_added, 0).show()
            } else {
               (state as Ref.BooleanRef).element = false
               (primary as Button).setEnabled(true)
               dialog.setCancelable(true)
               // -2 is DialogInterface.BUTTON_NEGATIVE, so the dialog's negative button is
               // re-enabled alongside the stored save button.
               dialog.getButton(-2).setEnabled(true)
               Toast.makeText(host, R.string.toast_alarm_save_failed, 0).show()
            }
            return
         }
      }
   }
}

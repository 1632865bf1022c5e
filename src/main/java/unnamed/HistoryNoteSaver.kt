/*
 * Saves a note on one history entry and reports the outcome to the dialog on the main dispatcher.
 * The update counts as saved only when exactly one row changed; any exception is logged and counts
 * as not saved. AlarmSaveCoroutine then receives that flag with the activity, the dialog, its
 * buttons and text field.
 */
package unnamed

import android.util.Log
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveHistoryNote(historyEntity: AlarmHistoryEntity, note: String, activity: AlarmHistoryActivity, dialogHelper: AlertDialog, optionsHelper: Ref.BooleanRef, saveButton: Button, cancelButton: Button, listener: EditText) {
    var result: Result<Boolean> = runCatching {
        var dao = AlarmDatabase.getDatabase(activity.applicationContext).historyDao()
        var updated = dao.updateNote(historyEntity.id, note)
        // Zero rows, for an id that no longer exists, or more than one row both count as failure.
        updated == 1
    }
    var error: Throwable? = result.exceptionOrNull()
    if (error != null) {
        Log.e("AlarmHistory", "Unable to save history note", error)
    }
    // An exception and a row count other than 1 both give false.
    var booleanValue: Boolean = result.getOrDefault(false)
    withContext(
        Dispatchers.Main,
        AlarmSaveCoroutine(activity, booleanValue, dialogHelper, optionsHelper, saveButton, cancelButton, listener, null)
    )
}

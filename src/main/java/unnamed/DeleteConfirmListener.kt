package unnamed

import androidx.lifecycle.viewModelScope
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.MainActivity
import kotlinx.coroutines.launch

/** Confirm button of the delete dialog: deletes the alarm off the main thread, keeping its backup. */
class DeleteConfirmListener(
    private val activity: MainActivity,
    private val alarm: AlarmEntity,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.getViewModel()
        viewModel.viewModelScope.launch { AlarmDismissAction(viewModel, alarm, 0).run() }
    }
}

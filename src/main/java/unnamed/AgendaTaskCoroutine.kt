/*
 * Saves an alarm group from the agenda dialog. Renaming an existing group always goes ahead.
 * Creating a new one is refused, with an info dialog, when the user is not premium and the DAO
 * reports the free limit reached. On success the dialog closes and the agenda refreshes.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.ui.DateAgendaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DateAgendaActivity.saveAlarmGroup(
    group: AlarmGroupEntity?,
    dialog: AlertDialog,
    groupName: String,
) {
    val groupDao = (application as LorraRexApp).database.alarmGroupDao()
    // Only new groups of non-premium users are subject to the group limit.
    val canCreateNewGroup = group != null ||
        AppPrefs.isPremiumAllowedNow(this) ||
        !withContext(Dispatchers.IO) { groupDao.hasReachedFreeLimit() }
    if (!canCreateNewGroup) {
        dialog.dismiss()
        AppInfoHelper.showDialog(
            this,
            getString(R.string.date_agenda_add_group),
            getString(R.string.rest_schedule_member_limit),
            getString(R.string.btn_confirm),
            getString(R.string.btn_cancel),
            null, null, null, 992,
        )
        return
    }
    // A null group means a new row is inserted. Otherwise the existing entity is copied with only
    // its name replaced, so its other fields, such as the key, are kept.
    if (group == null) {
        groupDao.insert(AlarmGroupEntity(name = groupName))
    } else {
        groupDao.update(group.copy(name = groupName))
    }
    dialog.dismiss()
    refreshAgenda()
}

package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.ui.DateAgendaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DateAgendaActivity.saveAlarmGroup(
    group: AlarmGroupEntity?,
    dialog: AppDialog,
    groupName: String,
) {
    val groupDao = (application as LorraRexApp).database.alarmGroupDao()
    // Only new groups of non-premium users are subject to the group limit.
    val canCreateNewGroup = group != null ||
        AppPrefs.isPremium(this) ||
        !withContext(Dispatchers.IO) { groupDao.hasReachedFreeLimit() }
    if (!canCreateNewGroup) {
        // The edit dialog is closed before the limit dialog opens, so the typed name is not kept.
        dialog.dismiss()
        DialogHelper.showDialog(
            this,
            getString(R.string.date_agenda_add_group),
            getString(R.string.rest_schedule_member_limit),
            getString(R.string.btn_confirm),
            getString(R.string.btn_cancel),
        )
        return
    }
    if (group == null) {
        groupDao.insert(AlarmGroupEntity(name = groupName))
    } else {
        groupDao.update(group.copy(name = groupName))
    }
    dialog.dismiss()
    refreshAgenda()
}

suspend fun syncAllData(app: LorraRexApp) {
    delay(600)
    val code = AppPrefs.getSyncCode(app) ?: return
    // Anything other than exactly ten uppercase letters or digits skips sync silently. For
    // example, "AB12CD34EF" passes and "ab12cd34ef" does not.
    if (!code.matches(Regex("[A-Z0-9]{10}"))) return

    val db = app.database
    // These snapshots are read on the caller's dispatcher; only runSync is moved to IO.
    val alarms = db.alarmDao().getAllAlarmsSync()
    val restSchedules = db.restScheduleDao().getAllSync()
    val voiceSentences = db.voiceSentenceDao().getAllSync()
    val groups = db.alarmGroupDao().getAllSync()

    withContext(Dispatchers.IO) {
        runSync(alarms, restSchedules, voiceSentences, groups, code, "auto")
    }
}


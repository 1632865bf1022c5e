/*
 * Merges an exported sync package into the local database in a fixed order: alarm groups, voice
 * sentences, rest schedules, then alarms, since alarms point at the earlier three by their
 * exported uids. Each of the first three stages loads the current rows, updates a matching row or
 * inserts a new one, and records the resulting local entity or id in a uid-keyed map. The alarm
 * stage reads those maps to resolve links. Alarms whose createdAt is already present are not
 * inserted again but get their links and start years refreshed. The method returns the inserted
 * and skipped alarm counts.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.data.AlarmRepository
import com.lorrarex.alarm.data.AlarmType
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.RestScheduleDao
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.util.AlarmSyncPackage

class AlarmSyncImporter(
    private val repository: AlarmRepository,
    private val syncPackage: AlarmSyncPackage,
    private val restScheduleDao: RestScheduleDao
) {
    suspend fun importAll(): Pair<Int, Int> {
        val existingAlarms = repository.getAllSync()
        // An alarm's createdAt serves as its identity for deciding insert versus skip; the set
        // grows at each insert below.
        val existingCreatedAt = HashSet(existingAlarms.map(AlarmEntity::createdAt))

        val groupDao = LorraRexApp.instance.database.alarmGroupDao()
        val groups = groupDao.getAllSync().toMutableList()
        val importedGroupsByUid = mutableMapOf<Long, AlarmGroupEntity>()
        for (export in syncPackage.alarmGroups.orEmpty()) {
            // A non-positive uid falls back to createdAt, and the item is dropped if both are
            // non-positive; for example, uid 0 with createdAt 1700 gives uid 1700.
            val uid = export.uid.takeIf { it > 0L } ?: export.createdAt.takeIf { it > 0L } ?: continue
            val existing = groups.firstOrNull { it.uid == uid }
            if (existing != null) {
                val updated = existing.copy(name = export.name)
                groupDao.update(updated)
                importedGroupsByUid[uid] = updated
            } else {
                // The insert returns the new row id as a Long, which is narrowed to Int and copied
                // into an equal entity so the map holds the real id.
                val inserted = AlarmGroupEntity(
                    uid = uid,
                    name = export.name,
                    createdAt = export.createdAt
                ).copy(id = groupDao.insert(AlarmGroupEntity(uid = uid, name = export.name, createdAt = export.createdAt)).toInt())
                // Adding the new row to the working list lets a later package entry with the same
                // uid update it instead of inserting a second row.
                groups += inserted
                importedGroupsByUid[uid] = inserted
            }
        }

        val voiceDao = LorraRexApp.instance.database.voiceSentenceDao()
        val voiceSentences = voiceDao.getAllSync().toMutableList()
        val importedVoiceIdsByUid = mutableMapOf<String, Int>()
        for (export in syncPackage.voiceSentences.orEmpty()) {
            // The string uid must parse to a positive Long, which then becomes createdAt for
            // inserted sentences; the id map stays keyed by the original string, which alarms
            // reference.
            val uid = export.uid.toLongOrNull()?.takeIf { it > 0L } ?: continue
            // A non-blank preset key identifies a sentence; otherwise its creation time does.
            val existing = voiceSentences.firstOrNull { sentence ->
                val key = export.presetKey
                // For example, an export with a blank presetKey and uid "42" matches only a
                // sentence whose createdAt is 42, whatever its preset key.
                val keyMatches = !key.isNullOrBlank() && sentence.presetKey == key
                keyMatches || (key.isNullOrBlank() && sentence.createdAt == uid)
            }
            if (existing != null) {
                val updated = existing.copy(
                    presetKey = export.presetKey.orEmpty(),
                    title = export.title,
                    text = export.text,
                    preBellUri = export.preBellUri.orEmpty(),
                    speechRate = export.speechRate,
                    pitch = export.pitch,
                    loopMode = export.loopMode,
                    intervalMs = export.intervalMs
                )
                voiceDao.update(updated)
                importedVoiceIdsByUid[export.uid] = updated.id
            } else {
                val id = voiceDao.insert(
                    VoiceSentenceEntity(
                        presetKey = export.presetKey.orEmpty(),
                        title = export.title,
                        text = export.text,
                        preBellUri = export.preBellUri.orEmpty(),
                        speechRate = export.speechRate,
                        pitch = export.pitch,
                        loopMode = export.loopMode,
                        intervalMs = export.intervalMs,
                        createdAt = uid
                    )
                )
                val newEntity = VoiceSentenceEntity(
                    id = id.toInt(),
                    presetKey = export.presetKey.orEmpty(),
                    title = export.title,
                    text = export.text,
                    preBellUri = export.preBellUri.orEmpty(),
                    speechRate = export.speechRate,
                    pitch = export.pitch,
                    loopMode = export.loopMode,
                    intervalMs = export.intervalMs,
                    createdAt = uid
                )
                // Same reason as for groups: later duplicates in the package find this row.
                voiceSentences += newEntity
                importedVoiceIdsByUid[export.uid] = newEntity.id
            }
        }

        val schedules = restScheduleDao.getAllSync().toMutableList()
        val importedSchedulesByUid = mutableMapOf<Long, RestScheduleEntity>()
        for (export in syncPackage.restSchedules.orEmpty()) {
            val uid = export.uid.takeIf { it > 0L } ?: export.createdAt.takeIf { it > 0L } ?: continue
            val existing = schedules.firstOrNull {
                // Rows without a createdAt (zero or less) are matched by their row id instead.
                it.createdAt == uid || (it.createdAt <= 0L && it.id.toLong() == uid)
            }
            if (existing != null) {
                val updated = existing.copy(
                    name = export.name.orEmpty(),
                    dates = export.dates.orEmpty(),
                    isEnabled = export.isEnabled
                )
                restScheduleDao.update(updated)
                importedSchedulesByUid[uid] = updated
            } else {
                val inserted = RestScheduleEntity(
                    id = restScheduleDao.insert(
                        RestScheduleEntity(
                            name = export.name.orEmpty(),
                            dates = export.dates.orEmpty(),
                            isEnabled = export.isEnabled,
                            createdAt = uid
                        )
                    ).toInt(),
                    name = export.name.orEmpty(),
                    dates = export.dates.orEmpty(),
                    isEnabled = export.isEnabled,
                    createdAt = uid
                )
                schedules += inserted
                importedSchedulesByUid[uid] = inserted
            }

            // Both branches above have just stored this uid, so the lookup cannot be null.
            val schedule = importedSchedulesByUid[uid]!!
            // Alarms keep their own copy of the schedule's dates and enabled flag, so each linked
            // alarm is rewritten only when its copy differs. The alarm list is the snapshot taken
            // at the start.
            val linkedAlarms = existingAlarms.filter { it.restScheduleId == schedule.id }
            linkedAlarms.forEach { alarm ->
                if (
                    alarm.restScheduleDates != schedule.dates ||
                    alarm.restScheduleEnabled != schedule.isEnabled
                ) {
                    repository.update(
                        alarm.copy(
                            restScheduleDates = schedule.dates,
                            restScheduleEnabled = schedule.isEnabled
                        )
                    )
                }
            }
        }

        var imported = 0
        var skipped = 0
        for (export in syncPackage.alarms) {
            // An unparsable or unknown schedule uid yields null, which leaves an existing alarm's
            // schedule unchanged and gives a new alarm no schedule.
            val importedSchedule = export.restScheduleUid?.toLongOrNull()?.let(importedSchedulesByUid::get)
            // Alarms already present are counted as skipped, but their links are refreshed.
            if (export.createdAt in existingCreatedAt) {
                skipped++
                if (
                    importedSchedule != null ||
                    export.voiceSentenceUid != null ||
                    export.groupUid != null ||
                    export.anniversaryStartYear != null ||
                    export.bimonthlyStartYear != null
                ) {
                    // The row is read again rather than taken from the start snapshot because the
                    // schedule loop may already have updated it, and copying the stale row would
                    // undo that.
                    val current = repository.getAllSync().firstOrNull { it.createdAt == export.createdAt }
                    if (current != null) {
                        // For the group link, an unknown uid keeps the current group, while an
                        // empty string clears it to 0.
                        repository.update(
                            current.copy(
                                voiceSentenceId = export.voiceSentenceUid?.let {
                                    // An empty voice uid clears the link to 0, an unknown uid
                                    // keeps the current id, and a null uid keeps it too.
                                    if (it.isEmpty()) 0 else importedVoiceIdsByUid[it] ?: current.voiceSentenceId
                                } ?: current.voiceSentenceId,
                                anniversaryStartYear = when {
                                    // Yearly birthdays and anniversaries need a start year within
                                    // 1 to this year. The exported year is tried first, then the
                                    // stored one, then this year; for example, an export of 0 with
                                    // a stored 1985 gives 1985.
                                    current.repeatType == RepeatType.YEARLY &&
                                        current.alarmType in listOf(AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY) -> {
                                        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                                        export.anniversaryStartYear?.takeIf { it in 1..year }
                                            ?: current.anniversaryStartYear?.takeIf { it in 1..year }
                                            ?: year
                                    }
                                    // For other alarms, a null export keeps the stored year and a
                                    // non-positive one clears it to null.
                                    export.anniversaryStartYear == null -> current.anniversaryStartYear
                                    else -> export.anniversaryStartYear.takeIf { it > 0 }
                                },
                                bimonthlyStartYear = when {
                                    // Bimonthly alarms take the first of the exported or stored
                                    // year that lies within 1900 to 2100, else this year; all
                                    // other repeat types have the field cleared to null.
                                    current.repeatType == RepeatType.BIMONTHLY -> {
                                        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                                        export.bimonthlyStartYear?.takeIf { it in 1900..2100 }
                                            ?: current.bimonthlyStartYear?.takeIf { it in 1900..2100 }
                                            ?: year
                                    }
                                    else -> null
                                },
                                restScheduleId = importedSchedule?.id ?: current.restScheduleId,
                                restScheduleDates = importedSchedule?.dates ?: current.restScheduleDates,
                                restScheduleEnabled = importedSchedule?.isEnabled ?: current.restScheduleEnabled,
                                groupUid = export.groupUid?.toLongOrNull()?.let { importedGroupsByUid[it]?.uid }
                                    ?: if (export.groupUid?.isEmpty() == true) 0L else current.groupUid
                            )
                        )
                    }
                }
                continue
            }

            // Links that are missing or cannot be resolved default to 0, empty schedule dates and
            // a disabled schedule flag.
            val newEntity = AlarmSyncHelper.toAlarmEntity(
                export,
                importedSchedule?.id ?: 0,
                importedSchedule?.dates.orEmpty(),
                importedSchedule?.isEnabled ?: false,
                export.voiceSentenceUid?.takeIf { it.isNotEmpty() }
                    ?.let(importedVoiceIdsByUid::get) ?: 0,
                export.groupUid?.toLongOrNull()
                    ?.let { importedGroupsByUid[it]?.uid } ?: 0L
            )
            repository.insert(newEntity)
            // Recording the createdAt makes a second copy of the same alarm within this package
            // count as skipped.
            existingCreatedAt += export.createdAt
            imported++
        }
        // The first value counts inserted alarms and the second counts alarms that were already
        // present.
        return imported to skipped
    }
}

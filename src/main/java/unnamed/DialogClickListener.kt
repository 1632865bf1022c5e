package unnamed

import android.content.Intent
import android.media.RingtoneManager
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity

/**
 * Settings list-dialog picks, by kind: 0 the hourly chime tone (played once), 1 the alarm list
 * style, 2 the home header style, 3 the ringtone for all alarms.
 */
class DialogClickListener(private val activity: SettingsActivity, private val kind: Byte) : (Int) -> Unit {
    override fun invoke(which: Int) {
        val prefs = activity.getSharedPreferences("lorrarex_prefs", 0).edit()
        when (kind.toInt()) {
            0 -> {
                prefs.putInt("hourly_chime_tone", which).apply()
                ChimePlayer.playChime(which, AppPrefs.getHourlyChimeVolume(activity), activity)
            }
            1 -> prefs.putInt("list_style", which + 1).apply()
            2 -> prefs.putInt("header_style", activity.headerStyleValues[which]).apply()
            else -> pickRingtone(which)
        }
    }

    // Silent, the system default, a system sound, or an audio file.
    private fun pickRingtone(which: Int) {
        when (which) {
            0 -> activity.applyRingtoneChoice(activity.getString(R.string.ringtone_silent), "")
            1 -> activity.applyRingtoneChoice(
                activity.getString(R.string.ringtone_default),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(),
            )
            2 -> activity.ringtonePicker.launch(
                Intent(RingtoneManager.ACTION_RINGTONE_PICKER).putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM),
            )
            else -> activity.audioPicker.launch(arrayOf("audio/*"))
        }
    }
}

package unnamed

import android.content.Intent
import android.media.RingtoneManager
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity

/** The ringtone-for-all-alarms pick (kind 3): silent, the system default, a system sound, or an audio file. */
class DialogClickListener(private val activity: SettingsActivity, private val kind: Byte) : (Int) -> Unit {
    override fun invoke(which: Int) {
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

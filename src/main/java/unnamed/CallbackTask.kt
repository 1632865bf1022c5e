package unnamed

import com.lorrarex.alarm.ui.AboutActivity

/** About's status callback (kind 1): shows the fetched text again through AlarmActionTask 0. */
class CallbackTask(private val activity: AboutActivity, private val kind: Byte) : (String?) -> Unit {
    override fun invoke(text: String?) {
        if (text != null) AlarmActionTask(text, activity, 0.toByte()).invoke()
    }
}

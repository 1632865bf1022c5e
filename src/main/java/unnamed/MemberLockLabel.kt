package unnamed

import android.widget.TextView

/** Label of a members-only option: the text, with a lock mark while the option is locked. */
object MemberLockLabel {
    @JvmStatic
    fun setText(view: TextView, text: String, locked: Boolean) {
        view.text = if (locked) "$text \uD83D\uDD12" else text
    }
}

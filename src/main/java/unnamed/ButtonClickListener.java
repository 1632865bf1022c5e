package unnamed;

import kotlin.jvm.functions.Function0;

/** AlarmUiHelper's text (kind 1) and glyph (kind 0) buttons: runs the action, as ActionClickListener does. */
public final class ButtonClickListener extends ActionClickListener {
    public ButtonClickListener(Function0 action, byte kind) {
        super(action, kind);
    }
}

package unnamed;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

/** A back callback, enabled from the start, that hands each Back press to its function. */
public final class VisibilityObserver extends OnBackPressedCallback {
    public final Function1 onBackPressed;
    public final byte kind;

    public VisibilityObserver(Function1 onBackPressed, byte kind) {
        super(true);
        this.onBackPressed = onBackPressed;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        onBackPressed.invoke(this);
    }
}

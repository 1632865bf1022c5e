package unnamed;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref;

/** Touch interceptor of the row popup: it never consumes, the popup dismisses outside touches itself. */
public final class TouchInterceptor implements View.OnTouchListener {
    public final Ref.BooleanRef pending;
    public final byte kind;

    public TouchInterceptor(Ref.BooleanRef pending, byte kind) {
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}

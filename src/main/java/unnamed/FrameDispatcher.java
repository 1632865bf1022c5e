/*
 * Choreographer frame callback whose behaviour is fixed by kind, set only in the constructors.
 * Kind 0 runs a FrameAction on the next frame. Kind 1, built with the profile installer
 * initializer, posts a StartupTask of kind 1 to the main looper after a delay.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final byte kind;
    public final Object target;

    public FrameDispatcher(FrameAction task) {
        this.kind = 0;
        this.target = task;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            case 0:
                ((FrameAction) this.target).run();
                return;
            default:
                // Schedules the background startup work with a random delay.
                Context context = (Context) this.target;
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // On API 28+ an asynchronous handler is used so its messages are not held back
                    // by sync barriers.
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so jitter is 0..999 and the delay runs from 5000 to
                // 5999 ms.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupTask(context, (byte)1), 5000 + jitter);
        }
    }

    public FrameDispatcher(ProfileInstallerInitializer ignored, Context context) {
        this.kind = 1;
        this.target = context;
    }
}

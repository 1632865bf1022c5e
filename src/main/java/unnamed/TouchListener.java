package unnamed;

import android.view.MotionEvent;

/**
 * Receives touch events. It can be queried per event and switched active or inactive.
 */
public interface TouchListener {
    void onTouch(MotionEvent event);

    boolean canHandle(MotionEvent event);

    void setActive(boolean active);
}

/*
 * Declares one callback that receives an Intent together with an integer action.
 */
package unnamed;

import android.content.Intent;

public interface ActivityLauncher {
    void launch(Intent intent, int action);
}

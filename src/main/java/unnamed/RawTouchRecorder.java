/*
 * Records the raw screen coordinates of each touch-down on the adapter, so later code can read
 * where the press began. Both kind branches do the same.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class RawTouchRecorder implements View.OnTouchListener {
   public final byte kind;
   public final AlarmListAdapter owner;

   public RawTouchRecorder(AlarmListAdapter owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch (this.kind) {
         case 0:
            // Action 0 is ACTION_DOWN; moves and releases leave the stored point unchanged.
            if (event.getActionMasked() == 0) {
               AlarmListAdapter adapter = this.owner;
               adapter.touchX = event.getRawX();
               adapter.touchY = event.getRawY();
            }
            break;
         default:
            if (event.getActionMasked() == 0) {
               AlarmListAdapter adapter = this.owner;
               adapter.touchX = event.getRawX();
               adapter.touchY = event.getRawY();
            }
      }

      // Returning false never consumes the event, so clicks and other handlers still receive it.
      return false;
   }
}

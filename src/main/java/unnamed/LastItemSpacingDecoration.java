/*
 * Adds a fixed bottom offset under the last item of a RecyclerView and leaves every other item's
 * offsets untouched.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
   public final int bottomSpacing;

   public LastItemSpacingDecoration(int bottomSpacing) {
      this.bottomSpacing = bottomSpacing;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
      int position;
      if (holder != null) {
         position = holder.getPosition();
      } else {
         position = -1;
      }

      RecyclerView.Adapter adapter = parent.getAdapter();
      int lastPosition;
      if (adapter != null) {
         lastPosition = adapter.getItemCount() - 1;
      } else {
         lastPosition = -1;
      }

      // Missing holder or adapter both fall back to -1. If both are missing, or the adapter is
      // empty while the holder is missing, -1 equals -1 and the spacing is still applied.
      if (position == lastPosition) {
         outRect.bottom = this.bottomSpacing;
      }
   }
}

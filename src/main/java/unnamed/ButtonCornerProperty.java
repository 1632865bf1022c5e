/*
 * Animates one entry of a drawable's corner array as a float property. Setting writes the value at
 * the fixed index; when it changes, the radius is recomputed, a scaled integer is pushed to the
 * owning button if one is attached, and the drawable is redrawn. Reading returns the stored entry,
 * or 0 when the drawable has no array.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ButtonCornerProperty extends FloatValueProperty {
   public final int index;

   public ButtonCornerProperty(int index) {
      this.index = index;
   }

   @Override
   public final void setValue(Object target, float value) {
      ShadowRenderers drawable = (ShadowRenderers)target;
      float[] corners = drawable.cornerValues;
      if (corners != null) {
         int position = this.index;
         // An equal value returns early, so animation frames that change nothing cause no button
         // update and no redraw.
         if (corners[position] != value) {
            corners[position] = value;
            MaterialButtonEffect holder = drawable.holder;
            if (holder != null) {
               float radius = drawable.computeRadius();
               MaterialButton button = (MaterialButton)holder.button;
               int[] states = MaterialButton.P;
               // the button keeps 11% of the current corner radius
               int scaled = (int)(radius * 0.11F);
               if (button.G != scaled) {
                  button.G = scaled;
                  button.w();
                  button.invalidate();
               }
            }

            drawable.invalidateSelf();
         }
      }

   }

   @Override
   public final float getValue(Object target) {
      float[] corners = ((ShadowRenderers)target).cornerValues;
      float result;
      if (corners != null) {
         result = corners[this.index];
      } else {
         result = 0.0F;
      }

      return result;
   }
}

package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class SpeedDialController {
   public ImageButton closeButton;
   public boolean closing;
   public final HostActivity context;
   public final FrameLayout rootLayout;
   public final View anchor;
   public final ViewGroup container;
   public final View backdrop;
   public final ArrayList siblingViews;
   public final ArrayList importanceStates;
   public boolean shown;
   public final ControllerCallback visibilityCallback;

   public SpeedDialController(HostActivity context, View anchor, ViewGroup container) {
      this.context = context;
      this.anchor = anchor;
      this.container = container;
      this.rootLayout = new FrameLayout(context);
      this.backdrop = new View(context);
      this.siblingViews = new ArrayList<>();
      this.importanceStates = new ArrayList<>();
      this.shown = true;
      this.visibilityCallback = new ControllerCallback(this, (byte)0);
   }

   // Bit 1 of the mask selects the animated close, bit 2 drops the callback.
   public static void close(SpeedDialController controller, Callback onClosed, int mask) {
      int index = 0;
      boolean immediate;
      if ((mask & 1) != 0) {
         immediate = false;
      } else {
         immediate = true;
      }

      if ((mask & 2) != 0) {
         onClosed = null;
      }

      View backdrop = controller.backdrop;
      ArrayList siblingViews = controller.siblingViews;
      if (controller.shown && (!controller.closing || immediate)) {
         controller.closing = true;
         int size = siblingViews.size();
         int position = 0;

         while (position < size) {
            View view = (View)siblingViews.get(position);
            position++;
            view.setEnabled(false);
            view.animate().cancel();
         }

         backdrop.animate().cancel();
         View closeButton = controller.closeButton;
         if (closeButton == null) {
            Checks.failMissing("close");
            throw null;
         }

         closeButton.animate().cancel();
         if (!immediate && (Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled())) {
            int count = siblingViews.size();

            while (index < count) {
               View view = (View)siblingViews.get(index);
               index++;
               view.animate().alpha(0.0F).translationY(controller.dp(16)).setStartDelay(0L).setDuration(140L).start();
            }

            View animatedCloseButton = controller.closeButton;
            if (animatedCloseButton == null) {
               Checks.failMissing("close");
               throw null;
            }

            animatedCloseButton.animate().rotation(0.0F).setDuration(160L).start();
            backdrop.animate().alpha(0.0F).setDuration(170L).withEndAction(new TaggedTaskRunnable(controller, onClosed, (byte)3)).start();
            return;
         }

         finishClose(controller, onClosed);
      }
   }

   public static final void finishClose(SpeedDialController controller, Callback onClosed) {
      if (controller.shown) {
         int index = 0;
         controller.shown = false;
         controller.visibilityCallback.detach();
         controller.container.removeView(controller.rootLayout);
         ArrayList importanceStates = controller.importanceStates;
         int size = importanceStates.size();

         while (index < size) {
            Tuple state = (Tuple)importanceStates.get(index);
            index++;
            ((View)state.first).setImportantForAccessibility(((Number)state.second).intValue());
         }

         controller.anchor.requestFocus();
         if (onClosed != null) {
            onClosed.run();
         }
      }
   }

   public static final void addActionRow(SpeedDialController controller, LinearLayout parent, int accentColor, int backgroundColor, int textColor, int labelRes, int iconRes, Callback action) {
      Context context = controller.context;
      LinearLayout row = new LinearLayout(context);
      row.setGravity(16);
      row.setPadding(controller.dp(16), controller.dp(12), controller.dp(20), controller.dp(12));
      row.setMinimumHeight(controller.dp(60));
      int rgb = 0xffffff & accentColor;
      row.setBackground(new RippleDrawable(ColorStateList.valueOf(0x20000000 | rgb), controller.roundedDrawable(backgroundColor, 18), controller.roundedDrawable(-1, 18)));
      row.setFocusable(true);
      row.setContentDescription(context.getString(labelRes));
      row.setOnClickListener(new ControllerClickListener(controller, action, (byte)0));
      ImageView icon = new ImageView(context);
      icon.setImageResource(iconRes);
      icon.setImageTintList(ColorStateList.valueOf(accentColor));
      icon.setPadding(controller.dp(9), controller.dp(9), controller.dp(9), controller.dp(9));
      icon.setBackground(controller.roundedDrawable(0x18000000 | rgb, 12));
      icon.setImportantForAccessibility(2);
      row.addView(icon, new LinearLayout.LayoutParams(controller.dp(42), controller.dp(42)));
      TextView label = new TextView(context);
      label.setText(labelRes);
      label.setTextSize(16.0F);
      label.setTextColor(textColor);
      label.setImportantForAccessibility(2);
      ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      labelParams.setMarginStart(controller.dp(14));
      row.addView(label, labelParams);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
      rowParams.topMargin = controller.dp(10);
      parent.addView(row, rowParams);
      controller.siblingViews.add(row);
   }

   public final int dp(int value) {
      return (int)((float)value * this.context.getResources().getDisplayMetrics().density);
   }

   public final GradientDrawable roundedDrawable(int color, int radius) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadius((float)this.dp(radius));
      return drawable;
   }
}

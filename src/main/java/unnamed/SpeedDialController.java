/*
 * Runs a speed-dial overlay over an activity's container. show hides the existing children from
 * accessibility and adds a full-size layer with a dimmed backdrop, action rows above the anchor
 * and a close button over the anchor. It also registers a back callback and animates everything
 * in. close cancels running animations, then either animates out, leaving completion to the
 * backdrop's end action, or calls finishClose at once. finishClose undoes the setup, guarded by
 * the shown and closing flags.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedDialController {
   public ImageButton closeButton;
   public boolean closing;
   public final MainActivity context;
   public final FrameLayout rootLayout;
   public final View anchor;
   public final ViewGroup container;
   public final View backdrop;
   /**
    * Holds only the action rows, which close disables and both show and close animate.
    */
   public final ArrayList siblingViews;
   public final ArrayList importanceStates;
   public boolean shown;
   public final ControllerCallback visibilityCallback;

   public SpeedDialController(MainActivity context, View anchor, ViewGroup container) {
      this.context = context;
      this.anchor = anchor;
      this.container = container;
      this.rootLayout = new FrameLayout(context);
      this.backdrop = new View(context);
      this.siblingViews = new ArrayList<>();
      this.importanceStates = new ArrayList<>();
      // shown is true from construction and only finishClose clears it, so each controller closes
      // once. show does not reset it.
      this.shown = true;
      this.visibilityCallback = new ControllerCallback(this, (byte)0);
   }

   // Bit 1 of the mask selects the animated close, bit 2 drops the callback.
   public static void close(SpeedDialController controller, Function0 onClosed, int mask) {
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
      // A second animated request during a close is ignored, but an immediate one still proceeds.
      // For example, mask 1 while closing returns at once, and mask 0 while closing goes straight
      // to finishClose.
      if (controller.shown && (!controller.closing || immediate)) {
         controller.closing = true;
         int size = siblingViews.size();
         int position = 0;

         while (position < size) {
            View view = (View)siblingViews.get(position);
            position++;
            // Rows are disabled so taps during the exit cannot start their actions.
            view.setEnabled(false);
            view.animate().cancel();
         }

         // Cancelling first stops any opening animation midway and drops the backdrop's pending
         // end action, since ViewPropertyAnimator runs end actions only when an animation ends
         // normally.
         backdrop.animate().cancel();
         View closeButton = controller.closeButton;
         // closeButton is assigned by show, so closing a controller that was never shown throws
         // here.
         if (closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("close");
            throw null;
         }

         closeButton.animate().cancel();
         // Below API 26 animations are assumed on. From 26 the system animator setting decides,
         // and with animations off the close completes at once.
         if (!immediate && (Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled())) {
            int count = siblingViews.size();

            while (index < count) {
               View view = (View)siblingViews.get(index);
               index++;
               view.animate().alpha(0.0F).translationY(controller.dp(16)).setStartDelay(0L).setDuration(140L).start();
            }

            View animatedCloseButton = controller.closeButton;
            if (animatedCloseButton == null) {
               Intrinsics.throwUninitializedPropertyAccessException("close");
               throw null;
            }

            animatedCloseButton.animate().rotation(0.0F).setDuration(160L).start();
            Function0 callback = onClosed;
            // The backdrop fade, at 170 ms the longest of the three, carries the end action that
            // receives the controller and the callback.
            backdrop.animate().alpha(0.0F).setDuration(170L).withEndAction(new TaggedTaskRunnable(controller, callback, (byte) 3)).start();
            return;
         }

         finishClose(controller, onClosed);
      }
   }

   public static final void finishClose(SpeedDialController controller, Function0 onClosed) {
      if (controller.shown) {
         int index = 0;
         controller.shown = false;
         // The back callback is detached and the overlay removed before onClosed runs, so the
         // callback sees the container without the dial.
         controller.visibilityCallback.detach();
         controller.container.removeView(controller.rootLayout);
         ArrayList importanceStates = controller.importanceStates;
         int size = importanceStates.size();

         while (index < size) {
            Pair state = (Pair)importanceStates.get(index);
            index++;
            ((View)state.first).setImportantForAccessibility(((Number)state.second).intValue());
         }

         controller.anchor.requestFocus();
         if (onClosed != null) {
            onClosed.invoke();
         }
      }
   }

   public static final void addActionRow(SpeedDialController controller, LinearLayout parent, int accentColor, int backgroundColor, int textColor, int labelRes, int iconRes, Function0 action) {
      Context context = controller.context;
      LinearLayout row = new LinearLayout(context);
      row.setGravity(16);
      row.setPadding(controller.dp(16), controller.dp(12), controller.dp(20), controller.dp(12));
      row.setMinimumHeight(controller.dp(60));
      // Alpha is stripped from the accent so fixed alphas can be applied. For example, 0xFF3366CC
      // gives a ripple of 0x203366CC and an icon background of 0x183366CC.
      int rgb = 0xffffff & accentColor;
      // The opaque white mask has the same 18 dp radius, which keeps the ripple inside the rounded
      // row.
      row.setBackground(new RippleDrawable(ColorStateList.valueOf(0x20000000 | rgb), controller.roundedDrawable(backgroundColor, 18), controller.roundedDrawable(-1, 18)));
      row.setFocusable(true);
      row.setContentDescription(context.getString(labelRes));
      row.setOnClickListener(new ControllerClickListener(controller, action, (byte)0));
      ImageView icon = new ImageView(context);
      icon.setImageResource(iconRes);
      icon.setImageTintList(ColorStateList.valueOf(accentColor));
      icon.setPadding(controller.dp(9), controller.dp(9), controller.dp(9), controller.dp(9));
      icon.setBackground(controller.roundedDrawable(0x18000000 | rgb, 12));
      // Icon and label are hidden from accessibility (2 is NO), so the focusable row is announced
      // once through its content description.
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
      // Registering the row here is what lets show and close animate it and close disable it.
      controller.siblingViews.add(row);
   }

   /**
    * Opens the speed dial over the screen: a dimmed backdrop, one row per action above the FAB and
    * a close button in the FAB's place. Back, the backdrop and the close button close it again.
    */
   public final void show(int[] labels, int[] icons, Function0[] actions) {
      Context context = this.context;
      int count = this.container.getChildCount();
      // Children are captured before rootLayout is added. The overlay itself stays accessible
      // while each existing child is set to 4, NO_HIDE_DESCENDANTS.
      for (int i = 0; i < count; i++) {
         View child = this.container.getChildAt(i);
         this.importanceStates.add(new Pair(child, child.getImportantForAccessibility()));
         child.setImportantForAccessibility(4);
      }
      this.backdrop.setBackgroundColor(0x66000000);
      // The backdrop is 40% black (alpha 0x66) and starts fully transparent for the fade-in.
      this.backdrop.setAlpha(0.0F);
      this.backdrop.setOnClickListener(new ControllerClickListener(this, null, (byte) 1));
      this.rootLayout.addView(this.backdrop, new FrameLayout.LayoutParams(-1, -1));
      int accent = ContextCompat.getColor(context, R.color.primary);
      int textColor = ContextCompat.getColor(context, R.color.text_primary);
      LinearLayout column = new LinearLayout(context);
      column.setOrientation(LinearLayout.VERTICAL);
      // labels drives the count, so icons and actions need at least as many entries.
      for (int i = 0; i < labels.length; i++) {
         addActionRow(this, column, accent, -1, textColor, labels[i], icons[i], actions[i]);
      }
      // 8388693 is Gravity.BOTTOM | Gravity.END, which pins the column to the bottom end corner.
      FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(-2, -2, 8388693);
      columnParams.setMarginEnd(dp(16));
      // Lifts the column's bottom 8 dp above the anchor's top. For example, container height 2000,
      // anchor top 1800 and density 2 give 200 + 16 = 216 px.
      columnParams.bottomMargin = this.container.getHeight() - this.anchor.getTop() + dp(8);
      this.rootLayout.addView(column, columnParams);
      ImageButton close = new ImageButton(context);
      close.setImageResource(R.drawable.ic_add_alarm);
      close.setBackground(roundedDrawable(accent, 28));
      close.setContentDescription(context.getString(R.string.btn_cancel));
      close.setOnClickListener(new ControllerClickListener(this, null, (byte) 1));
      // The close button takes the anchor's size and position so it covers it. An anchor not yet
      // laid out falls back to a 56 dp square.
      FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(this.anchor.getWidth() > 0 ? this.anchor.getWidth() : dp(56),
            this.anchor.getHeight() > 0 ? this.anchor.getHeight() : dp(56));
      closeParams.leftMargin = (int) this.anchor.getX();
      closeParams.topMargin = (int) this.anchor.getY();
      this.rootLayout.addView(close, closeParams);
      this.closeButton = close;
      this.container.addView(this.rootLayout, new ViewGroup.LayoutParams(-1, -1));
      this.context.getOnBackPressedDispatcher().addCallback(this.context, this.visibilityCallback);
      this.backdrop.animate().alpha(1.0F).setDuration(170L).start();
      close.animate().rotation(45.0F).setDuration(160L).start();
      // Rows start transparent and 16 dp low, then rise and fade in over 140 ms. close reverses
      // these values.
      for (Object row : this.siblingViews) {
         View view = (View) row;
         view.setAlpha(0.0F);
         view.setTranslationY(dp(16));
         view.animate().alpha(1.0F).translationY(0.0F).setDuration(140L).start();
      }
   }

   public final int dp(int value) {
      // The product is truncated toward zero. For example, 16 dp at density 2.625 is 42 px.
      return (int)((float)value * this.context.getResources().getDisplayMetrics().density);
   }

   public final GradientDrawable roundedDrawable(int color, int radius) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadius((float)this.dp(radius));
      return drawable;
   }
}

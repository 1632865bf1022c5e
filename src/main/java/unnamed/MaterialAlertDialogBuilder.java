/*
 * Builds an alert dialog with a Material background. The constructor wraps the context in the
 * alert dialog style overlay and an optional dialog theme. It then reads the four background
 * insets, turning start and end into left and right for the layout direction, and takes the
 * background color, falling back to colorSurface. It builds a ShadowRenderers drawable with that
 * fill and, from API 28, the theme's dialog corner radius. create() sets that drawable, inset by
 * the same rectangle, as the window background and adds a touch listener that gets the dialog and
 * the insets. The button and message setters write straight into the shared DialogParams.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.lorrarex.alarm.R;

public final class MaterialAlertDialogBuilder extends DialogBuilder {
    public final ShadowRenderers background;
    public final Rect insets;

    public MaterialAlertDialogBuilder(Context context) {
        // The theme id is resolved twice, once inside wrapContext and once for the super call,
        // both times from the caller's original context.
        super(wrapContext(context), dialogThemeResId(context));
        Context context2 = ((DialogParams) this.params).context;
        Resources.Theme theme = context2.getTheme();
        ContextUtils.validateAttrs(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int[] iArr = Styleables.MaterialAlertDialog;
        ContextUtils.validateStyleable(context2, null, iArr, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, new int[0]);
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(null, iArr, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Styleable indices 2, 3, 1 and 0 hold the start, top, end and bottom insets, each falling
        // back to its own dimension resource.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(2, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(3, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(1, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(0, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled as soon as the insets are read, so the color needs a fresh TypedArray further
        // down.
        obtainStyledAttributes.recycle();
        int layoutDirection = context2.getResources().getConfiguration().getLayoutDirection();
        // Example with start 24 and end 16: in RTL left is 16 and right is 24, and in LTR left is
        // 24 and right is 16.
        this.insets = new Rect(layoutDirection == View.LAYOUT_DIRECTION_RTL ? dimensionPixelSize3 : dimensionPixelSize, dimensionPixelSize2, layoutDirection != View.LAYOUT_DIRECTION_RTL ? dimensionPixelSize3 : dimensionPixelSize, dimensionPixelSize4);
        // Used only as the fallback when the style sets no background color at index 4.
        int surfaceColor = Assert.resolveColor(context2, FloatProperty.resolveAttrValue(R.attr.colorSurface, context2, MaterialAlertDialogBuilder.class.getCanonicalName()));
        TypedArray obtainStyledAttributes2 = context2.obtainStyledAttributes(null, iArr, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int backgroundColor = obtainStyledAttributes2.getColor(4, surfaceColor);
        obtainStyledAttributes2.recycle();
        ShadowRenderers shadowRenderers = new ShadowRenderers(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        shadowRenderers.initializeElevation(context2);
        shadowRenderers.setFillColor(ColorStateList.valueOf(backgroundColor));
        // android.R.attr.dialogCornerRadius exists only from API 28, so older devices keep the
        // drawable's default corners.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(((DialogParams) this.params).context.getResources().getDisplayMetrics());
            // TypedValue type 5 is TYPE_DIMENSION; a radius of another type or a negative one is
            // ignored and the shape model is left as it is.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                shadowRenderers.setShapeAppearanceModel(shadowRenderers.drawableState.shapeAppearanceModel.withCornerSize(dimension));
            }
        }
        this.background = shadowRenderers;
    }

    private static Context wrapContext(Context context) {
        int dialogThemeResId = dialogThemeResId(context);
        Context wrapWithThemeOverlay = FloatProperty.wrapWithThemeOverlay(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // A resolved id of 0 means the theme sets no materialAlertDialogTheme, so only the style
        // overlay is applied.
        return dialogThemeResId != 0 ? new ContextThemeWrapper(wrapWithThemeOverlay, dialogThemeResId) : wrapWithThemeOverlay;
    }

    private static int dialogThemeResId(Context context) {
        TypedValue resolveThemeAttr = FloatProperty.resolveThemeAttr(context.getTheme(), R.attr.materialAlertDialogTheme);
        // A null result means the attribute is not set in the theme.
        if (resolveThemeAttr == null) {
            return 0;
        }
        return resolveThemeAttr.data;
    }

    @Override
    public final DialogWrapper create() {
        DialogWrapper create = super.create();
        Window window = create.getWindow();
        View decorView = window.getDecorView();
        ShadowRenderers shadowRenderers = this.background;
        if (shadowRenderers != null) {
            // Copies the decor view's elevation into the drawable so its shadow matches the
            // window.
            shadowRenderers.setElevation(decorView.getElevation());
        }
        Rect rect = this.insets;
        // The inset keeps the visible surface inside the margins that were read in the
        // constructor.
        window.setBackgroundDrawable(new InsetDrawable(shadowRenderers, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new OutsideTouchListener(create, rect));
        return create;
    }

    @Override
    public final DialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // Throws NullPointerException on every call, so this builder cannot set a negative button
        // this way.
        throw null;
    }

    public final void setCancelButton() {
        DialogParams dialogParams = (DialogParams) this.params;
        dialogParams.cancelText = dialogParams.context.getText(R.string.btn_cancel);
        // The cancel text comes from the app's string resource, and no listener is attached.
        dialogParams.cancelListener = null;
    }

    @Override
    public final DialogBuilder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // Throws NullPointerException on every call, just like setNegativeButton.
        throw null;
    }

    public final void setPositiveButton(int i, TimePickerClickListener timePickerClickListener) {
        DialogParams dialogParams = (DialogParams) this.params;
        // The argument is a string resource id, resolved with the wrapped context.
        dialogParams.positiveText = dialogParams.context.getText(i);
        dialogParams.positiveListener = timePickerClickListener;
    }

    public final void setMessage(int i) {
        DialogParams dialogParams = (DialogParams) this.params;
        // The argument is a string resource id, resolved with the wrapped context.
        dialogParams.message = dialogParams.context.getText(i);
    }
}

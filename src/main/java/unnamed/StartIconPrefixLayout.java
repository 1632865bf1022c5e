/*
 * Builds the horizontal strip at the start of a TextInputLayout that holds an optional start icon
 * followed by a prefix text view. The constructor reads styled attributes from the binding's
 * TypedArray to set the icon tint, drawable, size and scale type and the prefix text, then adds
 * the icon and the prefix as children. updateVisibility shows the strip whenever either child is
 * visible and then notifies the input layout. setStartIconVisible and onMeasure call
 * updatePrefixPadding so the prefix stays aligned with the edit text. getStartWidth reports the
 * width the strip takes at the start.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrarex.alarm.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconPrefixLayout extends LinearLayout {
    public final CheckableImageButton startIconView;
    public final PrefixTextView prefixTextView;
    public final TextInputLayout textInputLayout;
    public CharSequence prefixText;
    public View.OnLongClickListener startIconLongClickListener;
    public ImageView.ScaleType startIconScaleType;
    public int startIconMinSize;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public boolean prefixDisabled;

    public StartIconPrefixLayout(TextInputLayout textInputLayout, ActivityBinding activityBinding) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // The strip starts GONE; updateVisibility decides later whether it appears.
        setVisibility(8);
        setOrientation(0);
        // The strip wraps its content in width, fills the parent's height, and sits at the START
        // edge.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // attachToRoot is false, so the icon is added explicitly further down, placing it before
        // the prefix.
        CheckableImageButton startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, (ViewGroup)this, false);
        this.startIconView = startIconView;
        PrefixTextView prefixTextView = new PrefixTextView(getContext(), null);
        this.prefixTextView = prefixTextView;
        // With a large font scale the icon's end margin is dropped so the prefix has more room.
        if (ContextUtils.isLargeFontScale(getContext())) {
            ((ViewGroup.MarginLayoutParams)startIconView.getLayoutParams()).setMarginEnd(0);
        }
        // The long-click field is still null here, so this block leaves the icon with no click or
        // long-click handlers.
        View.OnLongClickListener onLongClickListener = this.startIconLongClickListener;
        startIconView.setOnClickListener(null);
        ih2.Y(startIconView, onLongClickListener);
        this.startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        ih2.Y(startIconView, null);
        TypedArray a = (TypedArray)activityBinding.typedArray;
        // The tint list and tint mode are read before the drawable because setStartIconDrawable
        // applies both values to the icon.
        if (a.hasValue(70)) {
            this.startIconTintList = ContextUtils.getColorStateList(this.getContext(), activityBinding, (int)70);
        }
        if (a.hasValue(71)) {
            this.startIconTintMode = p71.E(a.getInt((int)71, (int)-1), null);
        }
        if (a.hasValue(67)) {
            this.setStartIconDrawable(activityBinding.getDrawable(67));
            // The content description and the checkable flag are read only when a drawable
            // attribute exists; checkable defaults to true.
            if (a.hasValue(66)) {
                this.setStartIconContentDescription(a.getText(66));
            }
            startIconView.setCheckable(a.getBoolean(65, true));
        }
        // The size defaults to the material minimum touch-target dimension; a negative value goes
        // to the else branch and ends construction with an exception.
        int startIconSize = a.getDimensionPixelSize(68, this.getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (startIconSize >= 0) {
            // The stored minimum size starts at 0, so a positive size is always applied the first
            // time; a size of 0 leaves the icon's minimum width and height untouched.
            if (startIconSize != this.startIconMinSize) {
            this.startIconMinSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
            }

            if (a.hasValue(69)) {
                this.startIconScaleType = ih2.p(a.getInt(69, -1));
                startIconView.setScaleType(this.startIconScaleType);
            }

            // The prefix starts GONE, and the updateVisibility call below shows it only when
            // prefix text exists.
            prefixTextView.setVisibility(8);
            prefixTextView.setId(R.id.textinput_prefix_text);
            prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            // A polite live region makes accessibility services announce changes to the prefix
            // text.
            prefixTextView.setAccessibilityLiveRegion(1);
            // When no text appearance is set, resource id 0 is passed.
            prefixTextView.setTextAppearance(a.getResourceId(61, 0));
            if (a.hasValue(62)) {
                prefixTextView.setTextColor(activityBinding.getColorStateList(62));
            }

            CharSequence prefix = a.getText(60);
            // An empty prefix counts as no prefix
            this.prefixText = !TextUtils.isEmpty(prefix) ? prefix : null;
            // The view receives the raw text even when it is empty, while prefixText stays null in
            // that case, which keeps the view hidden.
            prefixTextView.setText(prefix);
            this.updateVisibility();
            this.addView((View)startIconView);
            this.addView((View)prefixTextView);
            startIconView.setOnFocusableChangedListener(new FocusableChangeListener(this, (byte)12));
        } else {
            // m() always throws, so the throw below is never reached
            wj1.m("startIconSize cannot be less than 0");
            throw null;
        }
    }

    /**
     * Adds the icon's measured width and end margin only while the icon is VISIBLE, then the
     * strip's start padding and the prefix's start padding. For example, a 48 px icon with a 4 px
     * margin, 16 px strip padding and 0 px prefix padding gives 68.
     */
    public final int getStartWidth() {
        View view = this.startIconView;
        int val = 0;
        if (view.getVisibility() == 0) {
            val = view.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).getMarginEnd();
        }

        return val + (this.getPaddingStart() + this.prefixTextView.getPaddingStart());
    }

    public final void setStartIconContentDescription(CharSequence charSequence) {
        CheckableImageButton checkableImageButton = this.startIconView;
        // The check compares references, so the same CharSequence object set again does nothing,
        // while an equal but different object is applied again.
        if (checkableImageButton.getContentDescription() != charSequence) {
            checkableImageButton.setContentDescription(charSequence);
            ih2.g0(checkableImageButton, this.startIconLongClickListener, charSequence);
        }
    }

    public final void setStartIconDrawable(Drawable drawable) {
        CheckableImageButton checkableImageButton = this.startIconView;
        checkableImageButton.setImageDrawable(drawable);
        // A non-null drawable gets the current tint and shows the icon. A null drawable hides the
        // icon, removes both click listeners and clears the content description.
        if (drawable != null) {
            ColorStateList colorStateList = this.startIconTintList;
            PorterDuff.Mode mode = this.startIconTintMode;
            TextInputLayout layout = this.textInputLayout;
            ih2.b(layout, checkableImageButton, colorStateList, mode);
            this.setStartIconVisible(true);
            ih2.R(layout, checkableImageButton, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);
            View.OnLongClickListener onLongClickListener = this.startIconLongClickListener;
            checkableImageButton.setOnClickListener(null);
            ih2.Y(checkableImageButton, onLongClickListener);
            this.startIconLongClickListener = null;
            checkableImageButton.setOnLongClickListener(null);
            ih2.Y(checkableImageButton, null);
            this.setStartIconContentDescription(null);
        }
    }

    public final void setStartIconVisible(boolean bl) {
        View view = this.startIconView;
        // Only a real change in visibility does any work, which avoids needless padding and layout
        // updates.
        if (view.getVisibility() == 0 != bl) {
            // Move focus to the edit text before hiding a focused icon
            if (!bl && view.hasFocus()) {
                EditText editText = this.textInputLayout.getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }

            // A hidden icon becomes GONE, not INVISIBLE, so it takes no space and getStartWidth
            // counts no width for it.
            view.setVisibility(bl ? 0 : 8);
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        EditText editText = this.textInputLayout.f;
        // Before an edit text is attached, nothing can be aligned, so the padding is left
        // unchanged.
        if (editText == null) {
            return;
        }
        View view = this.startIconView;
        int paddingStart;
        // While the icon is shown it already fills the start gap, so the prefix gets no start
        // padding. Otherwise the prefix copies the edit text's start padding so it lines up with
        // the typed text.
        if (view.getVisibility() == 0) {
            paddingStart = 0;
        } else {
            paddingStart = editText.getPaddingStart();
        }
        PrefixTextView prefixTextView = this.prefixTextView;
        // Top and bottom padding copy the edit text's compound padding so the baselines match. The
        // end padding is the fixed gap between the prefix and the input text.
        prefixTextView.setPaddingRelative(paddingStart, editText.getCompoundPaddingTop(), this.getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding), editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        int prefixVisibility;
        // The prefix shows only when its text is non-null and the prefix is not disabled.
        if (this.prefixText != null && !this.prefixDisabled) {
            prefixVisibility = 0;
        } else {
            prefixVisibility = 8;
        }

        // The layout is shown when either the icon or the prefix is shown
        this.setVisibility(this.startIconView.getVisibility() == 0 || prefixVisibility == 0 ? 0 : 8);
        this.prefixTextView.setVisibility(prefixVisibility);
        this.textInputLayout.s();
    }

    @Override
    public final void onMeasure(int n, int n2) {
        // Padding is synced after every measure pass, so the prefix follows the edit text's
        // current padding.
        super.onMeasure(n, n2);
        this.updatePrefixPadding();
    }
}

/*
 * Runs once its dialog becomes visible, because only then do the window and a focusable field
 * exist. For kind 3 it reads the card colour from the activity in first and sets it as the window
 * background of the AlertDialog in second. Every other kind treats first as an EditText, focuses
 * it and asks the input method to show the keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;

/**
 * Kind 3: styles the subscription dialog's window once it shows, the card colour behind its
 * content. Kinds 0 and 1: focus the dialog's number field and open the keyboard.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public DialogShowListener(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface shown) {
        if (kind == 3) {
            AlertDialog dialog = (AlertDialog) second;
            // getWindow can return null, and then the background is left alone.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(((SettingsActivity) first).getColor(R.color.card_bg)));
            }
            return;
        }
        EditText edit = (EditText) first;
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service lookup gives null, the field keeps focus but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

/*
 * Forwards text-change callbacks to the held object: before a change it calls b() on the result of
 * presenter.a(), after a change it calls a() on it, and onTextChanged does nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditTextWatcher implements TextWatcher {
    public final of0 presenter;

    public EditTextWatcher(of0 presenterOwner) {
        this.presenter = presenterOwner;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        this.presenter.a().a();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.presenter.a().b();
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

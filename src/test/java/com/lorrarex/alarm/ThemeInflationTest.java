/*
 * Robolectric test that builds a MaterialButton under the app theme Theme_LorraRex and sets the
 * app name on it. Constructing a Material component fails if the theme lacks the attributes it
 * requires.
 */
package com.lorrarex.alarm;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.button.MaterialButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fails when the resource pipeline (aapt over the app's and the libraries' res) breaks. */
@RunWith(RobolectricTestRunner.class)
public class ThemeInflationTest {
    @Test
    public void materialButtonInflatesUnderAppTheme() {
        ContextThemeWrapper context =
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LorraRex);
        MaterialButton button = new MaterialButton(context);
        button.setText(R.string.app_name);
        // Non-empty text shows that R.string.app_name resolved to a real string through the merged
        // resources.
        assertTrue(button.getText().length() > 0);
    }
}

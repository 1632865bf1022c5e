/*
 * A ClickableSpan in the consent text. A tap launches an ACTION_VIEW intent on the URL held in the
 * privacy_policy_url string resource, started from the held MainActivity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.MainActivity;

/** The privacy-policy link in the consent dialog. */
public final class ClickableLink extends ClickableSpan {
    public final MainActivity activity;

    public ClickableLink(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}

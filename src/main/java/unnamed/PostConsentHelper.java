package unnamed;

import com.lorrarex.alarm.LorraRexApp;
import com.lorrarex.alarm.ui.MainActivity;

/** Start-up work that may only run once privacy consent exists. */
public final class PostConsentHelper {
    private PostConsentHelper() {
    }

    public static void onConsentGranted(MainActivity activity) {
        ((LorraRexApp) activity.getApplication()).setupPurchases();
    }
}

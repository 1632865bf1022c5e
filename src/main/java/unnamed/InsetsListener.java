package unnamed;

import android.view.View;

import java.util.List;
import java.util.Map;

/** The main screen's edge-to-edge insets (kind 0), applied as InsetsApplier does. */
public final class InsetsListener extends InsetsApplier {
    public InsetsListener(View root, View barHost, InsetsSnapshot barSnapshot, View list, InsetsSnapshot listSnapshot,
            List<View> lifted, Map<View, InsetsSnapshot> liftedSnapshots, byte kind) {
        super(root, barHost, barSnapshot, list, listSnapshot, lifted, liftedSnapshots, kind);
    }
}

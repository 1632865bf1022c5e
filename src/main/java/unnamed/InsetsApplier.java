package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;
import java.util.Map;

/**
 * Edge-to-edge insets. Kind 0 (main screen): the bar host gets the top inset as padding, the list
 * the bottom inset as padding, and the lifted views (buttons) the bottom inset as margin. Kind 1
 * (ring screen): the header gets the top inset, the pager and the page dots the bottom inset.
 * Every pass starts from the snapshots, so repeated passes do not add up.
 */
public class InsetsApplier implements OnApplyWindowInsetsListener {
    public final byte kind;
    public final View root;
    public final View top;
    public final InsetsSnapshot topSnapshot;
    public final View bottom;
    public final InsetsSnapshot bottomSnapshot;
    public final List<View> lifted;
    public final Map<View, InsetsSnapshot> liftedSnapshots;
    public final View indicator;
    public final InsetsSnapshot indicatorSnapshot;

    public InsetsApplier(View root, View barHost, InsetsSnapshot barSnapshot, View list, InsetsSnapshot listSnapshot,
            List<View> lifted, Map<View, InsetsSnapshot> liftedSnapshots, byte kind) {
        this.kind = kind;
        this.root = root;
        this.top = barHost;
        this.topSnapshot = barSnapshot;
        this.bottom = list;
        this.bottomSnapshot = listSnapshot;
        this.lifted = lifted;
        this.liftedSnapshots = liftedSnapshots;
        this.indicator = null;
        this.indicatorSnapshot = null;
    }

    public InsetsApplier(View root, View header, InsetsSnapshot headerSnapshot, View pager, InsetsSnapshot pagerSnapshot,
            View pageIndicator, InsetsSnapshot indicatorSnapshot, byte kind) {
        this.kind = kind;
        this.root = root;
        this.top = header;
        this.topSnapshot = headerSnapshot;
        this.bottom = pager;
        this.bottomSnapshot = pagerSnapshot;
        this.lifted = null;
        this.liftedSnapshots = null;
        this.indicator = pageIndicator;
        this.indicatorSnapshot = indicatorSnapshot;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout());
        int topInset = topInsets.top;
        int bottomInset = WindowEdgeHelper.getBottomInset(v, insets);
        WindowEdgeHelper.applyPadding(top, topSnapshot, topInset, 0, 4);
        if (bottom != null) {
            WindowEdgeHelper.applyPadding(bottom, bottomSnapshot, 0, bottomInset, 2);
        }
        if (kind == 1) {
            if (indicator != null && indicatorSnapshot != null) {
                WindowEdgeHelper.applyMargins(indicator, indicatorSnapshot, bottomInset);
            }
        } else if (lifted != null) {
            for (View view : lifted) {
                InsetsSnapshot snapshot = liftedSnapshots.get(view);
                if (snapshot != null) {
                    WindowEdgeHelper.applyMargins(view, snapshot, bottomInset);
                }
            }
        }
        return insets;
    }
}

/*
 * Adapts the platform accessibility node provider to a delegate. Node creation and focus lookup
 * ask the delegate for a holder and unwrap its node info, and actions are passed through
 * unchanged. Text search is not delegated and always returns null.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
   public final ProviderDelegate delegate;

   public AccessibilityNodeProviderAdapter(ProviderDelegate delegate) {
      this.delegate = delegate;
   }

   @Override
   public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      NodeInfoHolder holder = this.delegate.getNodeInfo(virtualViewId);
      AccessibilityNodeInfo info;
      // A missing holder from the delegate becomes a null node rather than an exception.
      if (holder == null) {
         info = null;
      } else {
         info = holder.info;
      }

      return info;
   }

   @Override
   public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
      return null;
   }

   @Override
   public final AccessibilityNodeInfo findFocus(int focus) {
      NodeInfoHolder holder = this.delegate.getFocusedNode(focus);
      AccessibilityNodeInfo info;
      if (holder == null) {
         info = null;
      } else {
         info = holder.info;
      }

      return info;
   }

   @Override
   public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
      // The delegate's boolean goes back to the framework as the action's result.
      return this.delegate.performVirtualAction(virtualViewId, action, arguments);
   }
}

/*
 * Picks the behaviour of each interface method by the tag byte and keeps whatever object that
 * behaviour needs in delegate. Depending on the tag, delegate holds a map of FlowResult entries, a
 * swipe-dismiss behaviour or pager holder for view events, a request sent over Binder, an
 * SqliteHelperWrapper checked against requested database names, a toolbar or action-bar host for
 * menu closing, a view for hiding the keyboard, or two message-info sources. Each method casts
 * delegate to the type its branch expects, so a method reached with a delegate of another type
 * throws ClassCastException.
 */
package unnamed;

import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Multi-purpose delegate whose behaviour is selected by its tag.
 */
public class TaggedDelegate implements DatabaseDriver, ViewCommand, MenuActionCallback, BinderCall, MessageInfoSource {
    public Object delegate;
    public final byte tag;

    public TaggedDelegate(byte b) {
        this.tag = b;

        // Tag 6 leaves delegate null; every other tag given to this constructor starts with an
        // empty LinkedHashMap, which removeEntry, takeValuesByName and getOrCreateEntry rely on.
        switch (b) {
            case 6:
                return;
        }

        this.delegate = new LinkedHashMap();
    }

    @Override
    public boolean handleViewEvent(View view) {
        switch (this.tag) {
            // Tag 3 slides the view a full width sideways and makes it transparent, but only when
            // the behaviour's s() check passes; otherwise the event is reported as unhandled.
            case 3:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
                if (swipeDismissBehavior.s()) {
                    int negate = 0;
                    boolean rtl = view.getLayoutDirection() == 1;
                    byte direction = swipeDismissBehavior.d;
                    // Layout direction 1 is right-to-left. Direction 0 under right-to-left or
                    // direction 1 under left-to-right flips the sign, so a 300-wide left-to-right
                    // view with direction 1 moves by -300.
                    if ((direction == 0 && rtl) || (direction == 1 && !rtl)) {
                        negate = 1;
                    }
                    int width = view.getWidth();
                    if (negate != 0) {
                        width = -width;
                    }

                    WeakHashMap weakHashMap = ViewRegistry.viewMap;
                    view.offsetLeftAndRight(width);
                    view.setAlpha(0.0F);
                } else {
                    return false;
                }
                return true;
            // Every other tag treats the view as a ViewPager2 and passes its current item minus
            // one to c on the holder's target pager. With current item 2, c(1) is called, and the
            // event counts as handled even when the target's s flag is false and nothing moves.
            default:
                ViewPager2 viewPager = (ViewPager2) view;
                FlowHolder holder = (FlowHolder) this.delegate;

                int currentItem = viewPager.getCurrentItem() - 1;
                ViewPager2 viewPager2 = (ViewPager2) holder.target;
                if (viewPager2.s) {
                    viewPager2.c(currentItem);
                }
                return true;
        }
    }

    @Override
    public void accept(Object clientArg, Object taskArg) {
        try {
            switch (this.tag) {
                // Tag 11 writes the interface token, a 0/1 presence flag and the request, then
                // sends transaction 1 with flag 1 (one-way, so there is no reply parcel). The task
                // completes with null right after the send, without waiting for the remote side.
                case 11:
                    com.google.android.gms.common.internal.a client = (ApiServiceClient) clientArg;
                    TaskResultSource taskCompletionSource = (TaskResultSource) taskArg;
                    BaseBinderProxy proxy = (ApiServiceProxy) client.q();
                    ApiRequest request = (ApiRequest) this.delegate;
                    Parcel obtain = Parcel.obtain();
                    obtain.writeInterfaceToken(proxy.descriptor);
                    int marker = ApiParcels.MARKER;
                    if (request == null) {
                        obtain.writeInt(0);
                    } else {
                        obtain.writeInt(1);
                        request.writeToParcel(obtain, 0);
                    }
                    try {
                        proxy.remote.transact(1, obtain, null, 1);
                    } finally {
                        obtain.recycle();
                    }
                    taskCompletionSource.setResult(null);
                    break;
                // Other tags pass a callback binder that wraps the task, so the task is completed
                // by that callback rather than here. Unlike tag 11, the request is always written
                // with presence flag 1, and dispatch uses code 12.
                default:
                    com.google.android.gms.common.internal.a client2 = (BlockstoreServiceClient) clientArg;
                    TaskResultSource taskCompletionSource2 = (TaskResultSource) taskArg;
                    TaskCallbackBinder callbackBinder = new TaskCallbackBinder(taskCompletionSource2, (byte) 1);
                    BlockstoreServiceProxy blockstoreProxy = (BlockstoreServiceProxy) client2.q();
                    BlockstoreRequest blockstoreRequest = (BlockstoreRequest) this.delegate;
                    Parcel obtain2 = Parcel.obtain();
                    obtain2.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService");
                    int marker2 = BlockstoreParcels.MARKER;
                    obtain2.writeStrongBinder(callbackBinder);
                    obtain2.writeInt(1);
                    blockstoreRequest.writeToParcel(obtain2, 0);
                    blockstoreProxy.dispatch(obtain2, 12);
                    break;
            }
            return;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public DatabaseConnection openDatabase(String name) {
        // A null name throws here, before the helper is consulted.
        name.getClass();

        SqliteHelperWrapper helper = (SqliteHelperWrapper) this.delegate;

        String databaseName = helper.getDatabaseName();
        // A helper without a database name is in-memory, so only the name :memory: is accepted;
        // any other name is reported through wj1.c and null is returned.
        if (databaseName == null) {
            if (!name.equals(":memory:")) {
                wj1.c("This driver is configured to open an in-memory database but a file-based named '" + name + "' was requested.");
                return null;
            }
        } else if (!databaseName.equals(name)) {
            // Names that differ only in directory still match: each is cut after its last '/'
            // (char 47), so /data/db/app.db and app.db both become app.db. If the file names still
            // differ, both full names are reported and null is returned.
            int lastIndexOf = databaseName.lastIndexOf(47, databaseName.length() - 1);
            if (lastIndexOf != -1) {
                databaseName = databaseName.substring(lastIndexOf + 1, databaseName.length());
            }
            String requestedName = name;
            int lastIndexOf2 = name.lastIndexOf(47, name.length() - 1);
            if (lastIndexOf2 != -1) {
                requestedName = name.substring(lastIndexOf2 + 1, name.length());
            }
            if (!databaseName.equals(requestedName)) {
                wj1.i("This driver is configured to open a database named '", helper.getDatabaseName(), "' but '", name, "' was requested.");
                return null;
            }
        }
        // Reached on an exact match, a matching file name, or :memory: with an in-memory helper.
        return new WrappedConnection(helper.openConnection());
    }

    @Override
    public boolean onMenuItemSelected(MenuItemData menu, MenuItem item) {
        // Both branches return false, so no tag ever consumes the item selection here.
        switch (this.tag) {
            case 4:
                return false;
            default:
                return false;
        }
    }

    @Override
    public MessageFactory findFactory(Class clazz) {
        // Only the first two sources are checked, in order, and the first one that has a factory
        // supplies it, so the earlier source wins when both do. When neither has one, wj1.o
        // reports the class name and null is returned.
        for (int i = 0; i < 2; i++) {
            MessageInfoSource source = ((MessageInfoSource[]) delegate)[i];
            if (source.hasFactory(clazz)) {
                return source.findFactory(clazz);
            }
        }
        wj1.o("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }

    @Override
    public boolean hasFactory(Class clazz) {
        // Same two-source scan as findFactory, but it only reports whether a factory exists.
        for (int i = 0; i < 2; i++) {
            if (((MessageInfoSource[]) this.delegate)[i].hasFactory(clazz)) {
                return true;
            }
        }
        return false;
    }

    public void hideKeyboard() {
        View view = (View) this.delegate;
        // With no view held this does nothing; otherwise the soft keyboard for the view's window
        // is hidden with flags 0.
        if (view != null) {
            Object systemService = view.getContext().getSystemService("input_method");
            ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean isReady() {
        // True for every tag.
        return true;
    }

    @Override
    public void onMenuClosed(MenuItemData menu) {
        switch (this.tag) {
            // Tag 4: when the toolbar's overflow presenter is missing or not showing, each
            // registered menu provider is told the menu closed. The call is then passed on to the
            // TaggedDelegate in the toolbar's P field, if one is set. The CopyOnWriteArrayList
            // iterator walks a snapshot, so providers added or removed during dispatch do not
            // disturb the loop.
            case 4:
                Toolbar toolbar = (Toolbar) this.delegate;
                OverflowPresenter presenter = toolbar.b.u;
                if (presenter == null || !presenter.isShowing()) {
                    Iterator it = ((CopyOnWriteArrayList) toolbar.H.b).iterator();
                    while (it.hasNext()) {
                        ((DelegatingMenuProvider) it.next()).target.dispatchMenuClosed();
                    }
                }
                TaggedDelegate taggedDelegate = toolbar.P;
                if (taggedDelegate != null) {
                    taggedDelegate.onMenuClosed(menu);
                    return;
                }
                return;
            // Other tags close the panel when o() on the decor toolbar returns true; otherwise
            // they open it only if onPreparePanel(0, null, menu) returns true.
            default:
                ToolbarActionBarHost host = (ToolbarActionBarHost) this.delegate;
                boolean overflowShowing = host.decorToolbar.toolbar.o();
                Window.Callback callback = host.windowCallback;
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu);
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu);
                }
                return;
        }
    }

    /**
     * Returns the removed FlowResult, or null when the key is absent; a null key throws first.
     */
    public FlowResult removeEntry(zs2 key) {
        key.getClass();
        return (FlowResult) ((LinkedHashMap) this.delegate).remove(key);
    }

    /**
     * Matches are first copied into a separate map and only then removed, because removing from
     * entries while walking its entrySet would throw ConcurrentModificationException. Keys match
     * when wu0.G accepts their a field and the name, and the matches keep insertion order before
     * going to fv.a1.
     */
    public List takeValuesByName(String name) {
        name.getClass();
        LinkedHashMap entries = (LinkedHashMap) this.delegate;
        LinkedHashMap matches = new LinkedHashMap();
        Iterator it = entries.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (wu0.G(((zs2) entry.getKey()).a, name)) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }
        Iterator it2 = matches.keySet().iterator();
        while (it2.hasNext()) {
            entries.remove((zs2) it2.next());
        }
        return fv.a1(matches.values());
    }

    public FlowResult getOrCreateEntry(zs2 key) {
        LinkedHashMap entries = (LinkedHashMap) this.delegate;
        // A missing key and a key mapped to null both lead to a new FlowResult being stored, so
        // later calls with an equal key get that same object back.
        Object obj = entries.get(key);
        if (obj == null) {
            FlowResult flowResult = new FlowResult(key);
            entries.put(key, flowResult);
            obj = flowResult;
        }
        return (FlowResult) obj;
    }

    /**
     * api is not stored; only the request is kept, under tag 13.
     */
    public TaggedDelegate(BlockstoreApi api, BlockstoreRequest delegate) {
        this.tag = 13;
        this.delegate = delegate;
    }

    public TaggedDelegate(SqliteHelperWrapper helper) {
        this.tag = 2;
        // A null helper throws here rather than on first use.
        helper.getClass();
        this.delegate = helper;
    }

    public TaggedDelegate(Object delegate, byte b) {
        this.tag = b;
        this.delegate = delegate;
    }

    // Rethrows checked exceptions (such as from Binder transactions) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need no throws clause;
        // the declared return type only lets them write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

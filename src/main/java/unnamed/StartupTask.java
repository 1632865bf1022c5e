/*
 * Runnable with three jobs chosen by kind. Kind 0 syncs the application locales on API 33+, kind 1
 * builds a single-thread executor and queues a kind-2 task on it, and kind 2 calls
 * AppUtils.writeProfile with a direct executor. FrameDispatcher posts kind 1 to the main thread,
 * so the profile write itself runs on the background thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final byte kind;
    public final Context context;

    public StartupTask(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // On API 33+, hands the stored app locales to the system once and enables the metadata holder service.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    ComponentName component = new ComponentName(this.context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED; once the component is enabled
                    // below, later runs skip the sync, making it one-shot.
                    if (this.context.getPackageManager().getComponentEnabledSetting(component) != 1) {
                        AppLocaleList locales;
                        findLocales: {
                            if (sdk >= 33) {
                                // Searches live delegates for a context; cleared weak references
                                // and delegates without a context are skipped.
                                DelegateSetIterator it = new DelegateSetIterator(UiDelegate.activeDelegates);
                                while (true) {
                                    Object service;
                                    if (it.hasNext()) {
                                        UiDelegate delegate = (UiDelegate) ((WeakReference) it.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((UiDelegateImpl) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        service = delegateContext.getSystemService("locale");
                                    } else {
                                        service = null;
                                    }
                                    // The first delegate with a context decides: its locale
                                    // service supplies the list the system holds, and if that
                                    // service is absent, or no delegate remains, the list is
                                    // empty.
                                    if (service != null) {
                                        LocaleList list = LocaleServiceCalls.getApplicationLocales(service);
                                        locales = new AppLocaleList(new PlatformLocales(list));
                                        break findLocales;
                                    }
                                    break;
                                }
                                locales = AppLocaleList.empty;
                            } else {
                                locales = UiDelegate.requestedLocales;
                                if (locales == null) {
                                    locales = AppLocaleList.empty;
                                }
                            }
                        }
                        // The stored tags are pushed only when the system holds no app locales, so
                        // a locale already set there is not overwritten.
                        if (locales.wrapper.localeList.isEmpty()) {
                            String localeTags = DatabaseHelper.readStoredLocales(this.context);
                            Object systemService = this.context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleServiceCalls.setApplicationLocales(systemService, LocaleList.forLanguageTags(localeTags));
                            }
                        }
                        // Flag 1 is DONT_KILL_APP, so enabling the component does not kill the
                        // running app.
                        this.context.getPackageManager().setComponentEnabledSetting(component, 1, 1);
                    }
                }
                // Set on every kind-0 run, including below API 33 and when the sync was already
                // done.
                UiDelegate.localesSynced = true;
                return;
            }
            case 1:
                // Moves the profile write onto a single background thread.
                Context context = this.context;
                // Core size 0, at most one thread and zero keep-alive: one thread runs the queued
                // task and exits once idle; each run builds a new executor.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
                executor.execute(new StartupTask(context, (byte)2));
                break;
            default:
                AppUtils.writeProfile(this.context, new DirectExecutor((byte) 1), AppUtils.noDiagnostics, false);
        }
    }
}

package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class AlarmUiHelper implements CacheKey, a23, SignatureProvider, k2, DiagnosticLogger, InstallResultListener, DebugDescribable {
    public static AlarmUiHelper sharedInstance;
    public static final AlarmUiHelper KIND_ONE = new AlarmUiHelper((byte) 1);
    public static final AlarmUiHelper KIND_THREE = new AlarmUiHelper((byte) 3);
    public static final AlarmUiHelper KIND_FIVE = new AlarmUiHelper((byte) 5);
    public static final AlarmUiHelper KIND_SIX = new AlarmUiHelper((byte) 6);
    public static final AlarmUiHelper KIND_SEVEN = new AlarmUiHelper((byte) 7);
    public static final AlarmUiHelper KIND_EIGHT = new AlarmUiHelper((byte) 8);
    /**
     * Drives createSignature (18, 19) and toString (29); every other value takes the default
     * branch of both.
     */
    public final byte kind;

    public AlarmUiHelper(byte kind) {
        this.kind = kind;
    }

    public AlarmUiHelper(List list, Action action) {
        this.kind = (byte) 24;
    }

    public AlarmUiHelper(Application application) {
        this.kind = (byte) 15;
        new wd(application, "rc_files");
        new LinkedHashMap<>();
        e80 dispatcher = fb0.a;
        IoDispatcher coroutineContext = IoDispatcher.instance;
        NonCancellableJob key = NonCancellableJob.instance;
        coroutineContext.getClass();
        ContextUtils.createScope(DatabaseHelper.plus(coroutineContext, key));
    }

    @Override
    public RawMessageInfo d(Class clazz) {
        if (GeneratedLiteBase.class.isAssignableFrom(clazz)) {
            try {
                return (RawMessageInfo) GeneratedLiteBase.defaultInstanceOf(clazz.asSubclass(GeneratedLiteBase.class)).invokeMethod(3);
            } catch (Exception ex) {
                wj1.k("Unable to get message info for ".concat(clazz.getName()), ex);
                return null;
            }
        }
        wj1.m("Unsupported message type: ".concat(clazz.getName()));
        return null;
    }

    @Override
    public boolean e(Class clazz) {
        return GeneratedLiteBase.class.isAssignableFrom(clazz);
    }

    @Override
    public Object createSignature(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (this.kind) {
            case 18:
                return provider == null ? Cipher.getInstance("SHA-512") : Cipher.getInstance("SHA-512", provider);
            case 19:
                return provider == null ? KeyPairGenerator.getInstance("SHA-512") : KeyPairGenerator.getInstance("SHA-512", provider);
            default:
                return provider == null ? java.security.Signature.getInstance("SHA-512") : java.security.Signature.getInstance("SHA-512", provider);
        }
    }

    public static final boolean isGoogleSigned(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        // Store and Play services packages that are not system apps are only checked against the primary certificate.
        boolean mayMatchReleaseSigning;
        if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // 129 is ApplicationInfo.FLAG_SYSTEM (1) plus FLAG_UPDATED_SYSTEM_APP (128); either
            // flag alone is enough.
            mayMatchReleaseSigning = applicationInfo != null && (applicationInfo.flags & 129) != 0;
        } else {
            mayMatchReleaseSigning = true;
        }
        try {
            SignatureSets allowedCertificates = mayMatchReleaseSigning ? SignatureList.allCertificates : SignatureList.primaryCertificates;
            int sdkInt = Build.VERSION.SDK_INT;
            SignatureHistory certHistory;
            // Below API 28 only the legacy signatures array exists. It is used only when it holds
            // exactly one certificate; otherwise the history stays empty.
            if (sdkInt < 28) {
                Signature[] signatures = packageInfo.signatures;
                byte[] rawCert = null;
                if (signatures != null && signatures.length == 1) {
                    rawCert = signatures[0].toByteArray();
                }
                if (rawCert != null) {
                    Object[] elements = {rawCert};
                    ArrayChecks.requireNonNullElements(elements, 1);
                    certHistory = new SignatureHistory(elements, 1);
                } else {
                    certHistory = SignatureHistory.empty;
                }
            } else {
                if (sdkInt < 28) {
                    throw new IllegalStateException();
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                // Multiple signers or a missing history give an empty history, which leads to the
                // fallback.
                if (signingInfo != null && !signingInfo.hasMultipleSigners()
                        && signingInfo.getSigningCertificateHistory() != null) {
                    // Starts with room for four certificates; longer histories grow the array
                    // below.
                    Object[] elements = new Object[4];
                    Signature[] history = signingInfo.getSigningCertificateHistory();
                    int count = 0;
                    for (Signature signature : history) {
                        byte[] rawCert = signature.toByteArray();
                        rawCert.getClass();
                        // Grow the backing array the same way an immutable list builder does.
                        int capacity = elements.length;
                        int needed = count + 1;
                        if (needed < 0) {
                            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                        }
                        int newCapacity;
                        if (needed <= capacity) {
                            newCapacity = capacity;
                        } else {
                            // Grows the array by half plus one: a full array of 4 becomes 7, then
                            // 11, then 17, so appending does not copy on every element.
                            newCapacity = (capacity >> 1) + capacity + 1;
                            if (newCapacity < needed) {
                                // Used when the 1.5x step is still too small; this doubles the
                                // highest set bit of count, so a count of 5 gives 8.
                                int highestOneBit = Integer.highestOneBit(count);
                                newCapacity = highestOneBit + highestOneBit;
                            }
                            // If the growth step overflows int and turns negative, the capacity is
                            // capped at Integer.MAX_VALUE.
                            if (newCapacity < 0) {
                                newCapacity = Integer.MAX_VALUE;
                            }
                        }
                        if (newCapacity > capacity) {
                            elements = Arrays.copyOf(elements, newCapacity);
                        }
                        elements[count] = rawCert;
                        count = needed;
                    }
                    certHistory = count == 0 ? SignatureHistory.empty : new SignatureHistory(elements, count);
                } else {
                    certHistory = SignatureHistory.empty;
                }
            }
            // On API 28 and later an empty history comes from a null SigningInfo, multiple signers
            // or a null history. Below 28 it comes from zero or several legacy signatures. The
            // exception is caught below and sent to the legacy single-signature lookup.
            if (certHistory.isEmpty()) {
                throw new IllegalArgumentException("Unable to obtain package certificate history.");
            }
            List certificates = certHistory.asList();
            int size = certificates.size();
            // Any certificate in the rotation history may match any allowed certificate, so an
            // earlier signing key in the lineage is enough to return true.
            for (int index = 0; index < size; index++) {
                byte[] rawCert = (byte[]) certificates.get(index);
                SignatureIterator it = allowedCertificates.listIterator(0);
                while (it.hasNext()) {
                    if (Arrays.equals(rawCert, (byte[]) it.next())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IllegalArgumentException ex) {
            Log.i("GoogleSignatureVerifier", "package info is not set correctly");
            // The fallback reads only packageInfo.signatures. It checks every known signature when
            // mayMatchReleaseSigning is set, and only knownSignatures[0] otherwise.
            if ((mayMatchReleaseSigning ? findSignature(packageInfo, SignatureList.knownSignatures) : findSignature(packageInfo, SignatureList.knownSignatures[0])) == null) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns null unless packageInfo.signatures holds exactly one entry; a zero-length array also
     * takes the warning branch. The first KnownSignature that equals the wrapped bytes is
     * returned.
     */
    public static KnownSignature findSignature(PackageInfo packageInfo, KnownSignature... knownSignatureArr) {
        if (packageInfo.signatures == null) {
            return null;
        }
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        SignatureBytes signatureBytes = new SignatureBytes(packageInfo.signatures[0].toByteArray());
        for (int index = 0; index < knownSignatureArr.length; index++) {
            if (knownSignatureArr[index].equals(signatureBytes)) {
                return knownSignatureArr[index];
            }
        }
        return null;
    }

    @Override
    public Object get() {
        return new SingleExecutor(Executors.newSingleThreadExecutor(), (byte) 0);
    }

    /**
     * A null alarm and an alarm with no future firing (a negative result) both produce the
     * no-next-alarm header.
     */
    public static String nextAlarmText(AlarmEntity alarmEntity, Context context) {
        if (alarmEntity == null) {
            String string = context.getString(R.string.header_no_next_alarm);
            string.getClass();
            return string;
        }
        long millis = System.currentTimeMillis();
        ConcurrentHashMap<Long, Object> concurrentHashMap = AlarmScheduler.locks;
        long nextTriggerMillis = AlarmScheduler.nextFiringSkippingRest(millis, context, alarmEntity);
        if (nextTriggerMillis < 0) {
            String string2 = context.getString(R.string.header_no_next_alarm);
            string2.getClass();
            return string2;
        }
        // Measured against a fresh clock read, slightly later than millis above.
        long millisUntilAlarm = nextTriggerMillis - System.currentTimeMillis();
        // Both countdowns truncate: 59 min 59 s shows 59 minutes, anything under a minute shows 0,
        // and 23 h 59 min shows 23 hours.
        if (millisUntilAlarm < 3_600_000) {
            String string3 = context.getString(R.string.alarm_minutes_later, millisUntilAlarm / 60_000);
            string3.getClass();
            return string3;
        }
        if (millisUntilAlarm < 86_400_000) {
            String string4 = context.getString(R.string.alarm_hours_later, millisUntilAlarm / 3_600_000);
            string4.getClass();
            return string4;
        }
        // At one day or more, the absolute trigger time is shown instead of a countdown.
        Set<String> stringSet = AppPrefs.secureKeys;
        return AppPrefs.formatTimeMillis(context, nextTriggerMillis);
    }

    public static int cardBackground(CardState cardState, Context context) {
        // Ordinal 0 follows the theme card colour, 1 is opaque 0xFF1E2A3A, and 2 is white at alpha
        // 0x28 (40 of 255, about 16%).
        int ordinal = cardState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 0x28FFFFFF;
                }
                // Reached only for an ordinal outside 0–2; the 0 returned is fully transparent.
                ErrorUtils.noWhenBranchMatched();
                return 0;
            }
            return 0xFF1E2A3A;
        }
        return context.getColor(R.color.card_bg);
    }

    public static int textColorFor(CardState cardState, Context context) {
        // -1 is 0xFFFFFFFF, opaque white, used for every state except ordinal 0.
        switch (cardState.ordinal()) {
            case 0:
                return context.getColor(R.color.text_primary);
            default:
                return -1;
        }
    }

    public static int secondaryTextColorFor(CardState cardState, Context context) {
        // White at alpha 0xCC (about 80%) for ordinal 2 and 0xAA (about 67%) for ordinal 1.
        int ordinal = cardState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 0xCCFFFFFF;
                }
                ErrorUtils.noWhenBranchMatched();
                return 0;
            }
            return 0xAAFFFFFF;
        }
        return context.getColor(R.color.text_secondary);
    }

    public static String greeting(Context context) {
        // HOUR_OF_DAY runs 0–23 in the default time zone: 0–5 dawn, 6–10 morning, 11–13 noon,
        // 14–17 afternoon, 18–20 evening, 21–23 night.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int greeting;
        if (hour >= 0) {
            if (hour < 6) {
                greeting = R.string.greeting_dawn;
                String string = context.getString(greeting);
                string.getClass();
                return string;
            }
        }
        if (6 <= hour && hour < 11) {
            greeting = R.string.greeting_morning;
        } else if (11 <= hour && hour < 14) {
            greeting = R.string.greeting_noon;
        } else if (14 <= hour && hour < 18) {
            greeting = R.string.greeting_afternoon;
        } else {
            greeting = (18 <= hour && hour < 21) ? R.string.greeting_evening : R.string.greeting_night;
        }
        String string2 = context.getString(greeting);
        string2.getClass();
        return string2;
    }

    public static LinearLayout createColumn(Context context, Integer num, int gravity) {
        LinearLayout row = new LinearLayout(context);
        // -1 is MATCH_PARENT for both width and height. Unboxing num means a null colour throws
        // NullPointerException.
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(gravity);
        row.setBackgroundColor(num);
        return row;
    }

    public static LinearLayout createRow(Context context, Integer num, int paddingDp) {
        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        parent.setOrientation(LinearLayout.HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL; the padding applies to start and end only.
        parent.setGravity(16);
        parent.setPadding(dpToPx(context, paddingDp), 0, dpToPx(context, paddingDp), 0);
        parent.setBackgroundColor(num);
        return parent;
    }

    public static int dpToPx(Context context, int value) {
        // Truncates toward zero: 12 dp at density 2.625 is 31.5 and becomes 31. The dp method
        // below computes the same value.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * f is in scaled pixels, the unit TextView.setTextSize(float) uses; z makes the text bold.
     */
    public static TextView createLabel(Context context, String str, float f, int color, boolean z) {
        TextView ret = new TextView(context);
        ret.setText(str);
        ret.setTextSize(f);
        ret.setTextColor(color);
        if (z) {
            ret.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return ret;
    }

    public static TextView createButton(Context context, String str, int color, Action action) {
        TextView ret = new TextView(context);
        ret.setText(str);
        ret.setTextColor(color);
        ret.setTextSize(15.0f);
        ret.setTypeface(Typeface.DEFAULT_BOLD);
        // 17 is Gravity.CENTER.
        ret.setGravity(17);
        ret.setMinWidth(dp(context, 64));
        ret.setIncludeFontPadding(false);
        ret.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
        ret.setBackground(selectableBackground(context));
        ret.setOnClickListener(new ButtonClickListener(action, (byte) 1));
        return ret;
    }

    public static TextView createIconButton(Context context, String str, int color, Action action) {
        TextView ret = new TextView(context);
        ret.setText(str);
        ret.setTextColor(color);
        ret.setTextSize(20.0f);
        ret.setTypeface(Typeface.DEFAULT_BOLD);
        ret.setGravity(17);
        ret.setIncludeFontPadding(false);
        // The glyph text also serves as the accessibility label.
        ret.setContentDescription(str);
        ret.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 42), dp(context, 42)));
        ret.setBackground(selectableBackground(context));
        ret.setOnClickListener(new ButtonClickListener(action, (byte) 0));
        return ret;
    }

    public static AlarmEntity findNextAlarm(Context context, List<AlarmEntity> alarms) {
        // Disabled alarms are never candidates; an empty or all-disabled list gives null.
        ArrayList<AlarmEntity> enabledList = new ArrayList<>();
        for (AlarmEntity alarmEntity : alarms) {
            if (alarmEntity.isEnabled()) enabledList.add(alarmEntity);
        }
        Iterator<AlarmEntity> iterator = enabledList.iterator();
        if (!iterator.hasNext()) return null;
        AlarmEntity alarmEntityMin = iterator.next();
        // A single enabled alarm is returned without asking for its firing time, even if it has
        // none.
        if (!iterator.hasNext()) return alarmEntityMin;
        ConcurrentHashMap<Long, Object> concurrentHashMap = AlarmScheduler.locks;
        long timeMateMin = AlarmScheduler.nextSkipAwareFiring(alarmEntityMin, context);
        // Alarms with no next firing (negative) sort last as Long.MAX_VALUE. If none can fire, the
        // first enabled alarm is returned.
        long timeMinContext = timeMateMin < 0 ? Long.MAX_VALUE : timeMateMin;
        do {
            AlarmEntity alarmEntityCurr = iterator.next();
            ConcurrentHashMap<Long, Object> concurrentHashMap2 = AlarmScheduler.locks;
            long timeMateCurr = AlarmScheduler.nextSkipAwareFiring(alarmEntityCurr, context);
            long timeCurrContext = timeMateCurr < 0 ? Long.MAX_VALUE : timeMateCurr;
            // The strict comparison keeps the earlier alarm in the list on a tie.
            if (timeMinContext > timeCurrContext) {
                alarmEntityMin = alarmEntityCurr;
                timeMinContext = timeCurrContext;
            }
        } while (iterator.hasNext());
        return alarmEntityMin;
    }

    public static Drawable selectableBackground(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves the attribute through to a drawable resource id.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return LunarCalendar.getDrawable(context, value.resourceId);
    }

    public static void showListDialog(final Context context, String title, final String[] items, final int selectedIndex,
                                      List icons, final ho0 onSelect, int flags) {
        List iconList;
        // Flag 0x10 replaces the icons argument with ue0.b.
        if ((flags & 0x10) != 0) {
            iconList = ue0.b;
        } else {
            iconList = icons;
        }
        // With flag 0x20 clear, the list is capped at 62% of screen height and gets a permanent
        // inset scrollbar when it overflows. With the flag set, it is capped at 420 dp with no
        // scrollbar.
        boolean fixedHeight = (flags & 0x20) == 0;
        context.getClass();
        items.getClass();
        // Created before the dialog so each item's click listener can capture it; it is filled in
        // just before show.
        final ViewModelHolder dialogHolder = new ViewModelHolder();

        int primary = context.getColor(R.color.primary);
        int textColor = context.getColor(R.color.text_primary);
        // Primary colour at alpha 28 of 255, about 11%, used as the fill for the selected row.
        int highlightColor = Color.argb(28, Color.red(primary), Color.green(primary), Color.blue(primary));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ColorStateList.valueOf(context.getColor(R.color.card_bg)));
        background.setCornerRadius(dp(context, 12));
        layout.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(16.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(context, 8), dp(context, 2), dp(context, 8), dp(context, 8));
        layout.addView(titleView);

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int itemIndex = 0;
        for (String itemText : items) {
            int currentIndex = itemIndex;
            boolean isSelected = currentIndex == selectedIndex;
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(16);
            itemLayout.setMinimumHeight(dp(context, 42));
            itemLayout.setPadding(dp(context, 12), 0, dp(context, 8), 0);
            Drawable itemBackground;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                itemBackground = bg;
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                itemBackground = LunarCalendar.getDrawable(context, typedValue.resourceId);
            }
            itemLayout.setBackground(itemBackground);
            itemLayout.setOnClickListener(new ItemClickListener(dialogHolder, onSelect, currentIndex));

            if (fv.N0(currentIndex, iconList) != null) {
                ImageView iconView = new ImageView(context);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 22), dp(context, 22)));
                iconView.setContentDescription(itemText);
                // Entries of iconList are used as drawable resource ids and must be Numbers.
                Object iconRes = iconList.get(currentIndex);
                iconRes.getClass();
                iconView.setImageResource(((Number) iconRes).intValue());
                iconView.setImageTintList(ColorStateList.valueOf(primary));
                itemLayout.addView(iconView);
            }

            TextView labelView = new TextView(context);
            labelView.setText(itemText);
            labelView.setTextColor(isSelected ? primary : textColor);
            labelView.setTextSize(15.0f);
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Width 0 with weight 1 lets the label take all the space between the icon and the
            // check column.
            labelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            itemLayout.addView(labelView);

            TextView checkView = new TextView(context);
            // Unselected rows keep an empty 28 dp check column so that labels stay aligned.
            checkView.setText(isSelected ? "\u2713" : "");
            checkView.setTextColor(primary);
            checkView.setTextSize(18.0f);
            checkView.setGravity(17);
            checkView.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 28), ViewGroup.LayoutParams.WRAP_CONTENT));
            itemLayout.addView(checkView);

            listLayout.addView(itemLayout);

            if (currentIndex != items.length - 1) {
                View divider = new View(context);
                // The dividers above and below the selected row are hidden, so its rounded
                // highlight is not crossed by a line.
                divider.setAlpha((isSelected || currentIndex + 1 == selectedIndex) ? 0.0f : 1.0f);
                divider.setBackgroundColor(context.getColor(R.color.divider));
                // A height of 1 is one physical pixel, not 1 dp.
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(-1, 1);
                divParams.setMarginStart(dp(context, 12));
                divParams.setMarginEnd(dp(context, 12));
                divider.setLayoutParams(divParams);
                listLayout.addView(divider);
            }
            itemIndex = currentIndex + 1;
        }

        // 43 dp covers one 42 dp row plus its divider. For example, 10 items at density 3 give
        // 1290 px, which is under the 1488 px cap on a 2400 px screen, so the list does not
        // scroll.
        int itemHeight = dp(context, 43);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int maxScrollHeight = i61.D(screenHeight * 0.62f);
        int scrollHeight = fixedHeight
                ? Math.min(items.length * itemHeight, maxScrollHeight)
                : Math.min(items.length * itemHeight, dp(context, 420));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(false);
        scrollView.setVerticalScrollBarEnabled(fixedHeight && items.length * itemHeight > maxScrollHeight);
        if (fixedHeight) {
            scrollView.setScrollbarFadingEnabled(false);
            scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        }
        scrollView.addView(listLayout);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, scrollHeight);
        scrollView.setLayoutParams(scrollParams);
        layout.addView(scrollView);

        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        params.view = layout;
        Dialog dialog = builder.create();
        // Stored before show so that a click on an item can reach the dialog through the holder.
        dialogHolder.value = dialog;
        dialog.show();

        Object shownDialog = dialogHolder.value;
        if (shownDialog == null) {
            DatabaseHelper.throwUninitialized("dialog");
            throw null;
        }
        Window dialogWindow = ((AppDialog) shownDialog).getWindow();
        if (dialogWindow != null) {
            // A transparent window lets only the rounded card background show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        Object wrapper = dialogHolder.value;
        if (wrapper == null) {
            DatabaseHelper.throwUninitialized("dialog");
            throw null;
        }
        Window window2 = ((AppDialog) wrapper).getWindow();
        if (window2 != null) {
            // 82% of screen width, truncated: a 1080 px screen gives 885.
            int windowWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.82f);
            window2.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final void stepDays(EditText edit, int delta) {
        // Text that does not parse counts as 1 before the step, and the result is clamped to
        // 1–365. So "abc" with -1 gives "1", and "365" with +1 stays "365".
        String text = edit.getText().toString();
        Integer intVal = NumberParser.parseIntOrNull(text);
        int newVal = MathUtil.clamp((intVal != null ? intVal : 1) + delta, 1, 365);
        final String newText = String.valueOf(newVal);
        edit.setText(newText);
        int textLength = edit.getText().length();
        // Moves the cursor to the end after the text is replaced.
        edit.setSelection(textLength);
    }

    public static void showMultiChoiceDialog(final Context context, String title, final String[] items, Set<Integer> selected, final Set<Integer> disabled, String positiveLabel, ho0 onPositive) {
        String[] options = items;
        items.getClass();
        final ViewModelHolder dialogHolder = new ViewModelHolder();

        int primary = context.getColor(R.color.primary);
        int textColor = context.getColor(R.color.text_primary);
        int textSecondary = context.getColor(R.color.text_secondary);
        int highlightColor = Color.argb(28, Color.red(primary), Color.green(primary), Color.blue(primary));

        final Set<Integer> selectedSet = fv.d1(selected);
        ArrayList<LinearLayout> itemViews = new ArrayList<>();
        final ArrayList<TextView> checkViews = new ArrayList<>();

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        int itemIndex = 0;
        for (String item : options) {
            int currentIndex = itemIndex;
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(16);
            itemLayout.setMinimumHeight(dp(context, 42));
            itemLayout.setPadding(dp(context, 12), 0, dp(context, 8), 0);

            // Receives the same selectedSet, disabled set and view lists that updateChecks uses;
            // the lists are still being filled in index order below.
            itemLayout.setOnClickListener(new MultiChoiceClickListener(disabled, currentIndex, selectedSet, itemViews, context, primary, textSecondary, textColor, checkViews, highlightColor));

            // Must stay the first child, because updateChecks reads child 0 as the label.
            TextView labelView = new TextView(context);
            labelView.setText(item);
            labelView.setTextSize(15.0f);
            labelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            itemLayout.addView(labelView);

            TextView checkView = new TextView(context);
            checkView.setTextColor(primary);
            checkView.setTextSize(18.0f);
            checkView.setGravity(17);
            checkView.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 28), ViewGroup.LayoutParams.WRAP_CONTENT));
            itemLayout.addView(checkView);

            // itemViews and checkViews stay parallel to options by index.
            itemViews.add(itemLayout);
            checkViews.add(checkView);
            listLayout.addView(itemLayout);

            if (currentIndex != options.length - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getColor(R.color.divider));
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(-1, 1);
                divParams.setMarginStart(dp(context, 12));
                divParams.setMarginEnd(dp(context, 12));
                divider.setLayoutParams(divParams);
                listLayout.addView(divider);
            }
            itemIndex = currentIndex + 1;
        }
        int finalPrimary = primary;
        int finalTextSecondary = textSecondary;
        int finalTextPrimary = textColor;
        int finalHighlightColor = highlightColor;
        // Paints the initial highlight, disabled alpha, label colours and check marks; labels get
        // no colour when they are created.
        updateChecks(itemViews, selectedSet, disabled, context, finalPrimary, finalTextSecondary, finalTextPrimary, checkViews, finalHighlightColor);

        int itemHeight = dp(context, 43);
        // No screen-height cap here: the list is at most 420 dp tall and the scrollbar is always
        // off.
        int scrollHeight = Math.min(items.length * itemHeight, dp(context, 420));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(listLayout);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, scrollHeight);
        scrollView.setLayoutParams(scrollParams);

        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ColorStateList.valueOf(context.getColor(R.color.card_bg)));
        background.setCornerRadius(dp(context, 12));
        outerLayout.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(finalTextPrimary);
        titleView.setTextSize(16.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(context, 8), dp(context, 2), dp(context, 8), dp(context, 8));
        outerLayout.addView(titleView);
        outerLayout.addView(scrollView);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // 8388629 is Gravity.END | CENTER_VERTICAL, which puts the buttons at the trailing edge.
        buttonRow.setGravity(8388629);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = dp(context, 8);
        buttonRow.setLayoutParams(buttonRowParams);

        String cancelLabel = context.getString(R.string.btn_cancel);
        cancelLabel.getClass();
        buttonRow.addView(createButton(context, cancelLabel, finalTextSecondary, new CancelListener(dialogHolder, (byte) 1)));
        // The positive action receives selectedSet, not the selected argument.
        buttonRow.addView(createButton(context, positiveLabel, finalPrimary, new TaggedTask(dialogHolder, onPositive, selectedSet)));
        outerLayout.addView(buttonRow);

        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        params.view = outerLayout;
        Dialog dialog = builder.create();
        dialogHolder.value = dialog;
        dialog.show();

        Object shownDialog = dialogHolder.value;
        if (shownDialog == null) {
            DatabaseHelper.throwUninitialized("dialog");
            throw null;
        }
        Window dialogWindow = ((AppDialog) shownDialog).getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        Object wrapper = dialogHolder.value;
        if (wrapper == null) {
            DatabaseHelper.throwUninitialized("dialog");
            throw null;
        }
        Window window2 = ((AppDialog) wrapper).getWindow();
        if (window2 != null) {
            int windowWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.82f);
            window2.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        return;
    }

    /**
     * Each row's child 0 must be a TextView, and checkViews must have at least as many entries as
     * list. Selection wins over disabled: a selected disabled row gets the primary colour but
     * keeps 0.5 alpha.
     */
    public static final void updateChecks(ArrayList<LinearLayout> list, Set<Integer> selected, Set<Integer> disabled, Context context, int primary, int textSecondary, int textColor, ArrayList<TextView> checkViews, int highlightColor) {
        Iterator<LinearLayout> iterator = list.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Object next = iterator.next();
            int checkIndexLocal = index + 1;
            // Guards against index overflow past Integer.MAX_VALUE rows.
            if (index < 0) {
                ListFactory.throwIndexOverflow();
                throw null;
            }
            LinearLayout itemLayout = (LinearLayout) next;
            boolean isSelected = selected.contains(Integer.valueOf(index));
            boolean isDisabled = disabled.contains(Integer.valueOf(index));

            Drawable itemBg;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                itemBg = bg;
            } else {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
                itemBg = LunarCalendar.getDrawable(context, tv.resourceId);
            }
            itemLayout.setBackground(itemBg);
            itemLayout.setAlpha(isDisabled ? 0.5f : 1.0f);

            View child = itemLayout.getChildAt(0);
            child.getClass();
            TextView labelView = (TextView) child;
            labelView.setTextColor(isSelected ? primary : (isDisabled ? textSecondary : textColor));
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            TextView checkView = checkViews.get(index);
            checkView.setText(isSelected ? "\u2713" : "");
            index = checkIndexLocal;
        }
    }

    public static final void stepHours(EditText edit, BoolRef isHoursFormat, int delta) {
        // Blank or unparseable text counts as 0, and the result never drops below 0.
        String text = StringUtil.trim(edit.getText().toString()).toString();
        Double doubleVal = DoubleParser.parseDoubleOrNull(text);
        double currentVal = doubleVal != null ? doubleVal : 0.0;
        // delta is in the current unit: +1 adds an hour in hours mode and a minute in minutes
        // mode.
        double newVal = currentVal + delta;
        if (newVal < 0.0) {
            newVal = 0.0;
        }
        String newText;
        if (isHoursFormat.value) {
            // Hours keep two decimals, shown without a fraction when whole.
            double rounded = i61.C(newVal * 100.0) / 100.0;
            int whole = (int) rounded;
            // For example, 1.5 + 1 gives "2.5", while 1.0 + 1 gives "2" rather than "2.0".
            newText = rounded == whole ? String.valueOf(whole) : String.valueOf(rounded);
        } else {
            newText = String.valueOf(i61.C(newVal));
        }
        edit.setText(newText);
        int textLength = edit.getText().length();
        edit.setSelection(textLength);
    }

    public static final void updateUnitViews(TextView minutesView, BoolRef isHoursFormat, TextView hoursView, int primary, int textSecondary, Context context, int highlightColor) {
        ValuePair[] pairs = new ValuePair[2];
        // Exactly one of the two views is marked selected at any time.
        Boolean minutesSelected = !isHoursFormat.value;
        pairs[0] = new ValuePair(minutesView, minutesSelected);
        Boolean hoursSelected = isHoursFormat.value;
        pairs[1] = new ValuePair(hoursView, hoursSelected);
        for (ValuePair pair : (List<ValuePair>) ListFactory.listOf(pairs)) {
            TextView view = (TextView) pair.view;
            boolean selected = (Boolean) pair.enabled;
            view.setTextColor(selected ? primary : textSecondary);
            view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            GradientDrawable bg;
            if (selected) {
                bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                view.setBackground(bg);
            } else {
                view.setBackground(selectableBackground(context));
            }
        }
    }

    public static final void setUnit(BoolRef isHoursFormat, EditText edit, TextView minutesView, TextView hoursView, int primary, int textSecondary, Context context, int highlightColor, boolean toHours) {
        // Returns early when already in the requested unit, so a value is never converted twice.
        if (toHours == isHoursFormat.value) {
            return;
        }
        String text = StringUtil.trim(edit.getText().toString()).toString();
        Double doubleVal = DoubleParser.parseDoubleOrNull(text);
        // Text that does not parse is left as it is, but the unit still switches.
        if (doubleVal != null) {
            // Converts through minutes: 1.5 hours becomes 90, and 120 minutes becomes "2" hours.
            double minutes = isHoursFormat.value ? doubleVal * 60.0 : doubleVal;
            String newText;
            if (toHours) {
                double hours = i61.C(minutes / 60.0 * 100.0) / 100.0;
                int whole = (int) hours;
                newText = hours == whole ? String.valueOf(whole) : String.valueOf(hours);
            } else {
                newText = String.valueOf(i61.C(minutes));
            }
            edit.setText(newText);
            int textLength = edit.getText().length();
            edit.setSelection(textLength);
        }
        // Must be set before updateUnitViews, which reads it to choose the highlighted view.
        isHoursFormat.value = toHours;
        // 8194 is TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL; 2 allows digits only.
        edit.setInputType(toHours ? 8194 : 2);
        // Replaces all existing filters with a six-character limit.
        edit.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
        updateUnitViews(minutesView, isHoursFormat, hoursView, primary, textSecondary, context, highlightColor);
    }

    public static final void updateSelection(ArrayList<LinearLayout> list, ViewModelHolder selectedIndex, Context context, int primary, int textSecondary, ArrayList<TextView> checkViews, int highlightColor) {
        Iterator<LinearLayout> iterator = list.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Object next = iterator.next();
            int currentIndex = index + 1;
            if (index < 0) {
                ListFactory.throwIndexOverflow();
                throw null;
            }
            LinearLayout itemLayout = (LinearLayout) next;
            // A null value means nothing is selected. Unselected labels here use textSecondary,
            // not the primary text colour.
            Integer selected = (Integer) selectedIndex.value;
            boolean isSelected = selected != null && index == selected.intValue();

            Drawable itemBg;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                itemBg = bg;
            } else {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
                itemBg = LunarCalendar.getDrawable(context, tv.resourceId);
            }
            itemLayout.setBackground(itemBg);

            View child = itemLayout.getChildAt(0);
            child.getClass();
            TextView labelView = (TextView) child;
            labelView.setTextColor(isSelected ? primary : textSecondary);
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            TextView checkView = checkViews.get(index);
            checkView.setText(isSelected ? "\u2713" : "");
            index = currentIndex;
        }
    }

    @Override
    public void logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void logInstallResult(int code, Object obj) {
        String tag;
        switch (code) {
            case 1:
                tag = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                tag = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                tag = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                tag = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                tag = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                tag = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                tag = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                tag = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                tag = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                tag = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                tag = "";
                break;
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", tag);
            return;
        }
        Log.e("ProfileInstaller", tag, (Throwable) obj);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Prints the hash in hex, for example 255 gives "CreationExtras.Key@ff", followed by a
            // bracketed suffix built from CreationKey.
            case 29: {
                int hashCode = this.hashCode();
                ih2.l(16);
                String hex = Integer.toString(hashCode, 16);
                hex.getClass();
                return "CreationExtras.Key@".concat(hex) + '<' + gs1.a(CreationKey.class).c() + '>';
            }
            default:
                return super.toString();
        }
    }
}

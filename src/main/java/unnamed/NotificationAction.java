/*
 * Holds a notification action's title, intent, extras and icon. The constructor builds an
 * IconCompat from the resource id and keeps that id only when the icon's type resolves to 2. The
 * title passes through NotificationBuilder.limitLength, and autoCancel and allowGeneratedReplies
 * both start as true.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class NotificationAction {
    public boolean allowGeneratedReplies;
    public final boolean autoCancel;
    public IconCompat icon;
    public int iconResId;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final CharSequence title;

    public NotificationAction(int resId, CharSequence title, PendingIntent intent) {
        IconCompat iconCompat;
        // A resource id of 0 means no icon, and iconResId stays 0.
        if (resId == 0) {
            iconCompat = null;
        } else {
            iconCompat = IconCompat.a(resId);
        }
        Bundle extras = new Bundle();
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            int type = iconCompat.a;
            // Unknown type: ask the wrapped platform icon
            if (type == -1) {
                Object iconObject = iconCompat.b;
                if (Build.VERSION.SDK_INT >= 28) {
                    type = IconTypeHelper.getType(iconObject);
                } else {
                    try {
                        type = (Integer) iconObject.getClass().getMethod("getType").invoke(iconObject);
                    } catch (IllegalAccessException e) {
                        Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                        type = -1;
                    } catch (InvocationTargetException e) {
                        Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                        type = -1;
                    } catch (NoSuchMethodException e) {
                        Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                        type = -1;
                    }
                }
            }
            // Every other type leaves iconResId at 0.
            if (type == 2) {
                this.iconResId = iconCompat.b();
            }
        }
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.autoCancel = true;
        this.allowGeneratedReplies = true;
    }
}

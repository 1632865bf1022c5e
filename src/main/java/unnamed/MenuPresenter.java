/*
 * Declares eight abstract methods and no state; every implementer must supply all of them, and
 * nothing here fixes an order of calls.
 */
package unnamed;

import android.content.Context;

public interface MenuPresenter {
    void initialize(Context context, MenuItemData status);

    void scheduleAlarm(MenuItemData alarm, boolean enabled);

    boolean canHandle(MenuItemModel triggerType);

    boolean isSupported();

    boolean isAlarmActive(MenuItemModel alarm);

    void reset();

    boolean matchesFilter(FilterSpec runningFilter);

    void setListener(SchedulerListener listener);
}

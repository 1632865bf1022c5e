/*
 * Builds a static map, once at class load, from each PeriodUnit to an approximate day count: 1, 7,
 * 30 and 365.
 */
package unnamed;

import java.util.Map;

public abstract class DayCountTable {
    public static final Map daysByUnit;

    static {
        dd1 pair = new dd1(PeriodUnit.DAY, 1);
        dd1 pair2 = new dd1(PeriodUnit.WEEK, 7);
        dd1 pair3 = new dd1(PeriodUnit.MONTH, 30);
        dd1 pair4 = new dd1(PeriodUnit.YEAR, 365);
        Map E0 = z41.E0(new dd1[]{pair, pair2, pair3, pair4});
        daysByUnit = E0;
    }
}

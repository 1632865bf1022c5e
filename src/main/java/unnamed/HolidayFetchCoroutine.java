/*
 * Runs one fetch of a year's holidays for a region and reports the outcome as a FetchStatus. The
 * region stored in AppPrefs is compared, ignoring case, with the requested one before the request,
 * after the response and before each clearing write, so a region change during the network call
 * leaves stored data untouched. Results are SUCCESS after saving a non-empty day map, NO_DATA for
 * an empty map, NOT_FOUND on HolidayNotFoundException, and otherwise FAILED, including when the
 * region changed.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.lorrarex.alarm.util.HolidayManager;

import java.util.Map;

// Fetches one year of holidays for a region and stores it (HolidayManager.fetchYear).
public final class HolidayFetchCoroutine {
    private HolidayFetchCoroutine() {
    }

    public static FetchStatus fetchYear(Context context, String region, int year) {
        FetchStatus fetchStatus = FetchStatus.FAILED;
        try {
            // the region may change while the request runs; stale results are dropped
            if (!AppPrefs.getHolidayRegion(context).equalsIgnoreCase(region)) {
                Log.d("HolidayDataFetcher", "地域已变更，跳过 " + region + " 的过期节假日请求");
            } else {
                Log.d("HolidayDataFetcher", "拉取 " + year + " 年节假日数据，地域: " + region);
                // When hasYearData reports nothing for this year and region, the year is cleared
                // before fetching; a year that already has data keeps it if the fetch then fails.
                if (!HolidayManager.hasYearData(year, context, region)) {
                    HolidayManager.clearYear(context, year);
                }
                HolidayData response = HolidayDataFetcher.fetchHolidays(year, context, region);
                if (!AppPrefs.getHolidayRegion(context).equalsIgnoreCase(region)) {
                    Log.d("HolidayDataFetcher", "地域已变更，丢弃 " + region + " 的过期节假日响应");
                } else if (response == null) {
                    Log.w("HolidayDataFetcher", "拉取失败");
                } else {
                    Map<String, Boolean> holidays = response.getDays();
                    if (holidays.isEmpty()) {
                        if (AppPrefs.getHolidayRegion(context).equalsIgnoreCase(region)) {
                            Log.d("HolidayDataFetcher", year + " 年数据尚未发布");
                            HolidayManager.clearYear(context, year);
                            fetchStatus = FetchStatus.NO_DATA;
                        }
                    } else {
                        HolidayManager.saveHolidays(context, year, holidays, region, response.getNames(), response.getShortNames());
                        HolidayManager.markFetched(context, year);
                        HolidayManager.send(context, "holiday_data_updated");
                        Log.d("HolidayDataFetcher", "成功保存 " + year + " 年节假日数据，共 " + holidays.size() + " 条");
                        fetchStatus = FetchStatus.SUCCESS;
                    }
                }
            }
        } catch (HolidayNotFoundException notFound) {
            Log.w("HolidayDataFetcher", "地域不存在: " + region);
            if (AppPrefs.getHolidayRegion(context).equalsIgnoreCase(region)) {
                HolidayManager.clearYear(context, year);
                fetchStatus = FetchStatus.NOT_FOUND;
            }
        } catch (Exception e) {
            Log.e("HolidayDataFetcher", "拉取异常: " + e.getMessage());
        }
        return fetchStatus;
    }
}

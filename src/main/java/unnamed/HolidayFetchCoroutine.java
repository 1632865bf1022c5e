package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.LinkedHashMap;

// Three coroutine bodies chosen by kind: 0 fetches one year of holidays, 1 and 2 finish a repository request.
public final class HolidayFetchCoroutine extends q92 implements lo0 {
    public final byte kind;
    public final Object target;
    public final Object argument;
    /**
     * Holds the year for kind 0 and the request generation for kinds 1 and 2.
     */
    public final int index;

    public HolidayFetchCoroutine(Context context, String region, int year, z20 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.target = context;
        this.argument = region;
        this.index = year;
    }

    /**
     * kind is meant to be 1 or 2. Any value other than 0 or 1 runs the kind-2 body.
     */
    public HolidayFetchCoroutine(AudioRepository repository, int generation, Object argument, z20 continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = repository;
        this.index = generation;
        this.argument = argument;
    }

    @Override
    public final z20 create(Object obj, z20 continuation) {
        // Rebuilds a coroutine for the new continuation, keeping kind, target, argument and index
        // unchanged.
        switch (kind) {
            case 0:
                return new HolidayFetchCoroutine((Context) target, (String) argument, index, continuation);
            case 1:
                return new HolidayFetchCoroutine((AudioRepository) target, index, argument, continuation, (byte) 1);
            default:
                return new HolidayFetchCoroutine((AudioRepository) target, index, argument, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs on a fresh copy made by create, starting from ak2.a as the result.
        return ((HolidayFetchCoroutine) create(scope, (z20) continuation)).invokeSuspend(ak2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                // FAILED is the result unless a branch below sets another status. A region change,
                // a null response and any exception other than HolidayNotFoundException all leave
                // it as FAILED.
                FetchStatus fetchStatus = FetchStatus.FAILED;
                int year = this.index;
                String region = (String) this.argument;
                Context context = (Context) this.target;
                z71.C(obj);
                try {
                    // the region may change while the request runs; stale results are dropped
                    if (!AppPrefs.getRegion(context).equalsIgnoreCase(region)) {
                        Log.d("HolidayDataFetcher", "地域已变更，跳过 " + region + " 的过期节假日请求");
                    } else {
                        Log.d("HolidayDataFetcher", "拉取 " + year + " 年节假日数据，地域: " + region);
                        // When nothing is stored for this year and region, the year is cleared
                        // before fetching.
                        if (!ResultsUtil.hasYearData(year, context, region)) {
                            ResultsUtil.clearYear(context, year);
                        }
                        HolidayResponse response = HolidayDataFetcher.fetchHolidays(year, context, region);
                        // Checked again because the region may have changed while fetchHolidays
                        // ran.
                        if (!AppPrefs.getRegion(context).equalsIgnoreCase(region)) {
                            Log.d("HolidayDataFetcher", "地域已变更，丢弃 " + region + " 的过期节假日响应");
                        } else if (response == null) {
                            Log.w("HolidayDataFetcher", "拉取失败");
                        } else {
                            LinkedHashMap holidays = response.resources;
                            // An empty result means the year is not published yet. The year is
                            // cleared and NO_DATA returned only if the region still matches.
                            if (holidays.isEmpty()) {
                                if (AppPrefs.getRegion(context).equalsIgnoreCase(region)) {
                                    Log.d("HolidayDataFetcher", year + " 年数据尚未发布");
                                    ResultsUtil.clearYear(context, year);
                                    fetchStatus = FetchStatus.NO_DATA;
                                }
                            } else {
                                ResultsUtil.saveHolidays(context, year, holidays, region, response.body, response.timestamp);
                                FloatProperty.markFetched(context, year);
                                // The broadcast is sent only after saveHolidays and markFetched
                                // have returned.
                                BroadcastHelper.send(context, "holiday_data_updated");
                                Log.d("HolidayDataFetcher", "成功保存 " + year + " 年节假日数据，共 " + holidays.size() + " 条");
                                fetchStatus = FetchStatus.SUCCESS;
                            }
                        }
                    }
                } catch (HolidayNotFoundException notFound) {
                    Log.w("HolidayDataFetcher", "地域不存在: " + region);
                    // As in the empty case, clearing and NOT_FOUND apply only while the region
                    // still matches. Otherwise FAILED is returned.
                    if (AppPrefs.getRegion(context).equalsIgnoreCase(region)) {
                        ResultsUtil.clearYear(context, year);
                        fetchStatus = FetchStatus.NOT_FOUND;
                    }
                } catch (Exception e) {
                    Log.e("HolidayDataFetcher", "拉取异常: " + e.getMessage());
                }
                return fetchStatus;
            }
            case 1: {
                z71.C(obj);
                AudioRepository repository = (AudioRepository) this.target;
                try {
                    synchronized (repository.lock) {
                        // only the latest request may apply its result
                        if (repository.generation.get() == this.index) {
                            repository.applyUpdate(null, (RefreshResult) this.argument, null, null);
                        }
                    }
                } finally {
                    // Runs even when applyUpdate throws or the generation is stale, so every
                    // request is finished.
                    repository.finishRequest(this.index);
                }
                return ak2.a;
            }
            default: {
                z71.C(obj);
                AudioRepository repository = (AudioRepository) this.target;
                try {
                    Date date = (Date) this.argument;
                    synchronized (repository.lock) {
                        if (repository.generation.get() == this.index) {
                            repository.lastRefreshDate = new Date();
                            repository.lastError = null;
                            repository.loaded = true;
                            if (date != null) {
                                ConfigSnapshot snapshot = repository.store.getSnapshot();
                                if (snapshot != null) {
                                    ConfigStore store = repository.store;
                                    Long time = Long.valueOf(date.getTime());
                                    // Copies the snapshot with only the time replaced by the given
                                    // date in milliseconds.
                                    ConfigSnapshot updated = new ConfigSnapshot(snapshot.id, snapshot.version,
                                            snapshot.entries, snapshot.rules, snapshot.values, time);
                                    // store.lock is taken while holding repository.lock. Any other
                                    // code taking both must use the same order to avoid deadlock.
                                    synchronized (store.lock) {
                                        // The copy replaces current only when store.accepts it.
                                        // Otherwise the store keeps its snapshot and changed is
                                        // left as is.
                                        if (store.accepts(updated)) {
                                            store.current = updated;
                                            store.changed = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    repository.finishRequest(this.index);
                }
                return ak2.a;
            }
        }
    }
}

/*
 * Loads one page of ads for a placement as an AsyncTask, serving it from the in-memory AdCache or
 * AdDatabase when possible and from an HTTP GET otherwise. doInBackground picks the path from
 * loadMode, expiry, pageType and forceLoad. loadFromCache, requestNet and saveToCache all replace
 * the shared result field, and hasEnoughCache and filterResult then prune it in place by supported
 * ad type, time range, install state and validity. finishLoad may send a second request depending
 * on the first ad that survives its scan, then stores the page offset that buildUrl reads for
 * later pages. Failures reach onError as numeric codes.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.us.utils.internal.HttpClient2;

public class AppLoader extends AsyncTask<Void, Void, PageResult> {
    /**
     * Prefix of every cache, database and config key used here, and sent to the server as "posid".
     */
    public final String posId;
    /**
     * 0 is the first page: offset 0 is sent and the cache time is marked; any other value sends
     * the stored offset and, in loadMode 1, always goes to the network.
     */
    public final int pageType;
    public final int adNetwork;

    /**
     * Replaced with a fresh builder on every buildUrl call.
     */
    public RequestUrl.UrlBuilder urlBuilder;
    /**
     * Passed to HttpClient2 only when useCustomConfig is true.
     */
    public HttpClient2.HttpConfig httpConfig;
    public boolean useCustomConfig;

    /**
     * In loadMode 1 this forces a network request; it is cleared after any network attempt in
     * doInBackground.
     */
    public boolean forceLoad = false;

    /**
     * Working page shared by every step; the filters remove ads from its list in place.
     */
    public PageResult result = null;
    public Map<String, String> extraParams;
    /**
     * Milliseconds of the last cache save; a value of 0 or less makes isExpired reload it from
     * ProcessSharedConfig.
     */
    public long lastCacheTime;
    public long startTime;
    /**
     * 1 requests the network only when expired, not page 0, or forced; 2 always requests and
     * stores nothing; 3 never requests in doInBackground; other values read the cache first and
     * fall back to the network.
     */
    public int loadMode = 1;
    /**
     * Seconds; only a positive value overrides the configured expiry in isExpired.
     */
    public long expireSeconds = -1;

    /**
     * Part of the cache and database keys and sent as "tabid"; requestNet overwrites it with the
     * server's tabid when that is valid.
     */
    public String tabId = "0";
    /**
     * While true, filterResult only checks for an empty page, and finishLoad may issue its second
     * request; cleared once a network attempt has been made.
     */
    public boolean needFilter = true;
    /**
     * Sent only when zero or more, so the default of 0 is sent.
     */
    public int sortType;
    public final boolean preload;

    /**
     * Bit 2 allows type 1 ads, bit 1 type 5, bit 4 type 3, bit 8 every other type; the default of
     * 15 allows all four.
     */
    public int supportMask = 15;
    public boolean requesting;
    /**
     * Set by hasEnoughCache; on the unexpired cache path it decides whether an emptied cache
     * triggers a network request.
     */
    public boolean hasInvalidAd = false;
    public boolean pendingDone = false;
    /**
     * vext and extType are sent only when non-zero.
     */
    public int vext = 0;
    public int extType = 0;
    /**
     * Once true, doInBackground skips its network request and its final filtering.
     */
    public boolean finished = false;
    /**
     * Snapshot of cached ads already served before the network call; used to carry VAST html into
     * matching network ads and then cleared.
     */
    public PageResult cachedResult = null;

    /**
     * Only the identifying values and the mode are set here; the other public fields must be
     * assigned before execute.
     */
    public AppLoader(int pageType, int adNetwork, String posId, boolean preload, int loadMode, Map<String, String> params) {
        this.posId = posId;
        this.pageType = pageType;
        this.adNetwork = adNetwork;
        this.preload = preload;
        this.loadMode = loadMode;
        extraParams = params;
    }

    @Override
    public void onPreExecute() {
        requesting = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Hook that receives the numeric failure codes produced by filterResult, requestNet and
     * loadFromCache; it does nothing here.
     */
    public void onError(int errorCode) {
    }

    @Override
    public void onPostExecute(PageResult result) {

    }

    /**
     * Ends a load, possibly after a second network request chosen by the first ad found by the
     * scan below.
     */
    public final void finishLoad(final int errorCode) {
        // When filtering is already done or this is a preload, no second request is made; the
        // offset is stored and the load ends.
        if (!needFilter || preload) {
            finished = true;
            saveOffset(result);
            return;
        }
        //只有首个有效广告为cpm或toutiao时才二次请求
        AdInfo cpm = null;
        // Type 1 and type 5 ads outside their time range are skipped; the scan stops at the first
        // other ad, and only an in-range type 5 ad or any type 3 ad selects a second request.
        for (final AdInfo ad : result.ads) {
            if (ad.type == 1) {
                if (PicksHelper.isWithinTimeRange(ad.link, false, preload)) {
                    break;
                }
            } else if (ad.type == 5) {
                if (PicksHelper.isWithinTimeRange(ad.link, false, preload)) {
                    cpm = ad;
                    break;
                }
            } else if (ad.type == 3) {
                cpm = ad;
                break;
            } else {
                break;
            }
        }
        // The memory entry and the database row for the selected ad are dropped so that the second
        // request replaces them.
        if (cpm != null) {
            needFilter = false;
            requesting = true;
            String groupId = posId;
            String groupKey = cpm.groupKey;
            // The database group gets the ad's groupKey appended when it is valid, e.g. "p1" and
            // "g2" give "p1_g2".
            if (PicksHelper.isValidId(groupKey)) {
                groupId = groupId + "_" + groupKey;
            }
            //删除缓存和磁盘中对应的数据
            String cacheKey = posId + "_" + pageType + "_" + groupKey;
            AdCache.getInstance().remove(cacheKey);

            AdDatabase.instance.delete(groupId, cpm);

            //二次请求
            URI uri = buildUrl();
            int errCode = 0;
            if (uri == null) {
                errCode = 107;
            } else {
                errCode = requestNet(uri);
                if (errCode == 0) {
                    PageResult loaded = result;
                    if (loaded != null) {
                        boolean saved = true;
                        //缓存成功后，重置刷新间隔时间
                        if (loadMode != 2) {
                            saveToCache(loaded);
                            String insertKey = posId;
                            if (PicksHelper.isValidId(loaded.tabId)) {
                                insertKey = posId + "_" + loaded.tabId;
                            }
                            final int inserted = AdDatabase.instance.insertAll(insertKey, loaded.ads);
                            // The save only counts when every ad was inserted; a partial insert
                            // leaves the cache time unreset.
                            saved = inserted == loaded.ads.size();
                        }
                        if (saved && loadMode != 2) {
                            resetCacheTime();
                            if (pageType == 0) {
                                markCacheTime();
                            }
                        }
                    }
                }
            }
            // finished is cleared for the call so that filterResult, with needFilter now false,
            // does the full filtering instead of only the emptiness check; the previous value is
            // then restored.
            boolean wasFinished = finished;
            finished = false;
            errCode = filterResult(errCode);
            finished = wasFinished;
            if (errCode != 0) {
                onError(errCode);
            } else {
                //finish secondLoad success
                finished = true;
                saveOffset(result);
            }
        } else {
            finished = true;
            saveOffset(result);
        }
    }

    /**
     * True only when every bit of flag is set, e.g. a mask of 5 gives true for 4 and false for 2.
     */
    public final boolean hasFlag(int flag) {
        return (supportMask & flag) == flag;
    }

    /**
     * True when more than the expiry time has passed since the last cache save. Example: an empty
     * posId gives 3,600,000 ms, so with lastCacheTime 1,000,000 and now 4,700,000 the elapsed
     * value is 100,000, which is expired.
     */
    public boolean isExpired() {
        long expireTime = expireSeconds * 1000L;
        // A positive expireSeconds is converted to milliseconds. Otherwise the time comes from
        // process config keyed by posId.
        if (expireTime <= 0) {
            if (TextUtils.isEmpty(posId)) {
                expireTime = 3600L * 1000L;
            } else {
                Map<String, Long> expireTimes = ProcessSharedConfig.expireTimes;
                if (expireTimes != null && expireTimes.size() != 0) {
                    // When the map is non-empty but has no entry for posId, 0 is passed as the
                    // default.
                    Long seconds = ProcessSharedConfig.expireTimes.get(posId);
                    expireTime = ProcessSharedConfig.getExpireTime(posId, seconds != null ? 1000L * seconds : 0L);
                } else {
                    expireTime = ProcessSharedConfig.getExpireTime(posId,
                            ProcessSharedConfig.getLong(posId + "_posid_expire_time", 0L) * 1000L);
                }
            }
        }
        final long now = System.currentTimeMillis();
        // A zero time stored by resetCacheTime makes elapsed equal now minus the expiry, so the
        // page counts as expired.
        if (lastCacheTime <= 0) {
            lastCacheTime = ProcessSharedConfig.getLong(cacheTimeKey(), 0);
        }
        final long elapsed = now - lastCacheTime - expireTime;
        return elapsed > 0;
    }

    /**
     * Adds the fixed parameters, the offset and the optional ones, then builds the URI; a null
     * result is turned into code 107 by the callers.
     */
    public URI buildUrl() {
        urlBuilder = new RequestUrl.UrlBuilder();
        urlBuilder.param("posid", posId);
        urlBuilder.param("pg", pageType);
        urlBuilder.param("adn", adNetwork);
        if (pageType == 0) {
            urlBuilder.setOffset(0);
        } else {
            // Offset saved by saveOffset after the previous page; a non-numeric stored value makes
            // parseInt throw NumberFormatException.
            String _offset = ProcessSharedConfig.getString(posId + "_pageloader_offset", "0");
            int offset = Integer.parseInt(_offset);
            urlBuilder.setOffset(offset);
        }
        urlBuilder.param("tabid", tabId);
        if (vext != 0) {
            urlBuilder.setVext(vext);
        }

        if (extType != 0) {
            urlBuilder.setExtType(extType);

        }
        if (sortType >= 0) {
            urlBuilder.setSort(sortType);
        }
        if (extraParams != null && !extraParams.isEmpty()) {
            urlBuilder.addParams(extraParams);
        }
        final URI uri = urlBuilder.build();
        return uri;
    }

    @Override
    public PageResult doInBackground(Void... unused) {
        boolean canUseCache = false;
        int errCode = 0;
        // Example: loadMode 1, pageType 0, not expired and not forced gives false, so the cache
        // path below is taken; loadMode 2 always gives true.
        boolean mustRequestNet = (1 == loadMode ? isExpired() || pageType != 0 || forceLoad : 2 == loadMode);

        if (mustRequestNet) {
            //只请求网络或者缓存过期或者下拉刷新，立即加载网络
            if (2 != loadMode && !preload) {
                errCode = loadFromCache();
                if (errCode == 0 && !hasEnoughCache()) {
                    //缓存过滤后仍有广告时，先展示缓存广告
                    errCode = filterResult(errCode);
                    // The snapshot keeps the same list object as result, so later pruning of
                    // result also changes it.
                    cachedResult = new PageResult();
                    cachedResult.setTabId(tabId);
                    cachedResult.setAds(result.ads);

                    // The memory entry is dropped so that later cache reads do not return this
                    // page.
                    String cacheKey = posId + "_" + pageType + "_" + tabId;
                    AdCache.getInstance().remove(cacheKey);

                    if (errCode != 0) {
                        onError(errCode);
                    } else {
                        //finish first load
                        finished = true;
                        pendingDone = true;
                        finishLoad(errCode);
                    }
                }
            }
            // A cache miss here must not count as a failure of the network step.
            errCode = 0;
        } else {
            //从缓存取数据,并且数据没有过期
            errCode = loadFromCache();
            // On this branch the network is requested only when the cache loaded, filtering emptied
            // it, and hasInvalidAd was set.
            canUseCache = errCode != 0 || !hasEnoughCache();

            if (!canUseCache && !hasInvalidAd) {
                //缓存过滤后为空，但没有失效的广告时，不加载网络
                canUseCache = true;
            }
        }

        // The network is used only when nothing has finished the load, the cache was unusable, and
        // the mode is not cache-only (3).
        if (!finished && !canUseCache && 3 != loadMode) {
            requesting = true;
            final URI uri = buildUrl();
            if (uri == null) {
                errCode = 107;
            } else {
                errCode = requestNet(uri);
                if (errCode == 0) {
                    PageResult loaded = result;
                    if (loaded != null) {
                        boolean saved = true;
                        if (2 != loadMode) {
                            // contains and indexOf match network ads to cached ones through
                            // AdInfo.equals.
                            if (cachedResult != null && cachedResult.ads != null && cachedResult.ads.size() != 0) {
                                final List<AdInfo> ads = cachedResult.ads;
                                for (final AdInfo netAd : loaded.ads) {
                                    if (ads.contains(netAd)) {
                                        final int indexOf = ads.indexOf(netAd);
                                        AdInfo cacheAd = ads.get(indexOf);
                                        String cache0html = cacheAd.getHtml();
                                        //缓存中的html为vast时，沿用缓存中的html
                                        boolean isVast = false;
                                        if (!TextUtils.isEmpty(cache0html)) {
                                            //解码
                                            byte[] ads1 = Base64.decode(cache0html.getBytes(), Base64.DEFAULT);
                                            final String s = new String(ads1);
                                            isVast = s.contains("VAST") && !s.startsWith("http");
                                        }
                                        if (isVast) {
                                            netAd.html = cache0html;
                                        }
                                    }
                                }
                                cachedResult = null;
                            }
                            saveToCache(loaded);
                            //保存到磁盘
                            String insertKey = posId;
                            if (PicksHelper.isValidId(loaded.tabId)) {
                                insertKey = posId + "_" + loaded.tabId;
                            }
                            // Unlike finishLoad's insertAll, this replaces the whole database
                            // group for the tab.
                            final int replaced = AdDatabase.instance.replaceAll(insertKey, loaded.ads);
                            saved = replaced == loaded.ads.size();
                        }
                        if (saved && 2 != loadMode) {
                            resetCacheTime();
                            if (pageType == 0) {
                                markCacheTime();
                            }
                        }
                    }
                }
            }

            //重拉时如果网络错误，清除本地缓存
            if (errCode != 0) {
                String deleteKey = posId;
                if (PicksHelper.isValidId(tabId)) {
                    deleteKey = posId + "_" + tabId;
                }
                // Only the first page is cleared, and only when the database still holds rows for
                // the group; the delete runs on the ImageLoader executor through DbDeleteTask.
                if (pageType == 0 && AdDatabase.instance.countAds(deleteKey) > 0) {
                    String cacheKey = posId + "_" + pageType + "_" + tabId;
                    AdCache.getInstance().remove(cacheKey);
                    ImageLoader.execute(new DbDeleteTask(this, deleteKey));
                }
            }

            // needFilter is cleared so that the final filterResult below does the full filtering.
            forceLoad = false;
            needFilter = false;
        }

        if (!finished) {
            errCode = filterResult(errCode);
            if (errCode != 0) {
                onError(errCode);
            } else {
                //finish first load
                finishLoad(errCode);
            }
        }
        return result;
    }

    /**
     * Reads the memory cache first and falls back to AdDatabase, copying database rows back into
     * memory; it returns the counter's code, with 112 meaning the database had no ads.
     */
    public int loadFromCache() {
        Counter counter = new Counter();
        if (counter.count == 0) {
            String cacheKey = posId + "_" + pageType + "_" + tabId;
            result = AdCache.getInstance().get(cacheKey);
            if (result == null || result.ads == null || result.ads.size() == 0) {
                //从数据库取
                String queryGroup = posId;
                if (PicksHelper.isValidId(tabId)) {
                    queryGroup = posId + "_" + tabId;
                }
                // The query may set a code on the counter, and a non-zero code skips the empty
                // check and the copy.
                final List<AdInfo> cached = AdDatabase.instance.query(queryGroup, null, null, null, counter);
                if (counter.count == 0) {
                    if (cached.isEmpty()) {
                        counter.count = 112;
                    } else {
                        result = new PageResult();
                        result.tabId = tabId;
                        result.setAds(cached);
                        saveToCache(result);
                    }
                }
            }
        }
        // The reported event depends only on whether result is null, so an empty memory entry with
        // code 112 is still reported as a cache success.
        if (result != null) {
            AppContextHolder.report(EventType.LOAD_PICKS_CACHE_SUCCESS, posId, "brand", 0L, String.valueOf(counter.count), null);
        } else {
            AppContextHolder.report(EventType.LOAD_PICKS_CACHE_FAIL, posId, "brand", 0L, String.valueOf(counter.count), null);
        }

        return counter.count;
    }

    /**
     * Clears both the field and the stored value, so the next isExpired reports expired unless
     * markCacheTime runs after it.
     */
    public void resetCacheTime() {
        lastCacheTime = 0;
        ProcessSharedConfig.putLong(cacheTimeKey(), 0);
    }

    public final void markCacheTime() {
        lastCacheTime = System.currentTimeMillis();
        ProcessSharedConfig.putLong(cacheTimeKey(), lastCacheTime);
    }

    /**
     * Example: posId "p1" with a valid tabId "3" gives "p1_cache_time_3_59"; with an invalid tabId
     * it gives "p1_cache_time_59".
     */
    public String cacheTimeKey() {
        String key;
        if (PicksHelper.isValidId(tabId)) {
            key = posId + "_cache_time_" + tabId + "_59";
        } else {
            key = posId + "_cache_time_59";
        }
        return key;
    }

    /**
     * The key uses the page's own tabId, and result then becomes whatever the cache returns for
     * that key.
     */
    public final void saveToCache(final PageResult netResult) {
        final String key = posId + "_" + pageType + "_" + netResult.tabId;
        AdCache.getInstance().put(key, netResult);
        result = AdCache.getInstance().get(key);
    }

    /**
     * Returns errCode unchanged if it is already non-zero; otherwise 116 for no page, 113 for an
     * invalid page, 102 for no ads, and 103 when nothing is left after filtering.
     */
    public final int filterResult(int errCode) {
        if (errCode == 0) {
            if (result == null) {
                errCode = 116;
            } else if (!result.isValid()) {
                errCode = 113;
            } else if (result.ads == null || result.ads.size() <= 0) {
                errCode = 102;
            } else if (needFilter || finished) {
                if (result.ads == null || result.ads.size() <= 0) {
                    errCode = 103;
                }
            } else {
                final List<AdInfo> ads = result.ads;
                boolean preLoad = preload;

                int typeNumber = supportMask;

                List<AdInfo> cptAds = new ArrayList<>();
                int cptCount = 0;

                Iterator<AdInfo> it = ads.iterator();
                while (it.hasNext()) {
                    final AdInfo ad = it.next();
                    if (ad == null) {
                        it.remove();
                        continue;
                    }
                    // Each type is checked against its bit in supportMask (type 1 uses 2, type 5
                    // uses 1, type 3 uses 4, others use 8); all but type 3 are also checked
                    // against their link's time range.
                    if (1 == ad.type) {
                        if (!PageResult.supports(typeNumber, 2)) {
                            //否则移除cpt广告
                            it.remove();
                            continue;
                        } else {
                            //删除组外失效的
                            if (!PicksHelper.isWithinTimeRange(ad.link, false, preLoad)) {
                                it.remove();
                                continue;
                            }
                        }
                    } else if (5 == ad.type) {
                        if (!PageResult.supports(typeNumber, 1)) {
                            //否则移除cpm广告
                            it.remove();
                            continue;
                        } else {
                            //删除组外失效的
                            if (!PicksHelper.isWithinTimeRange(ad.link, false, preLoad)) {
                                it.remove();
                                continue;
                            }
                        }
                    } else if (3 == ad.type) {
                        if (!PageResult.supports(typeNumber, 4)) {
                            //否则移除toutiao广告
                            it.remove();
                            continue;
                        }
                    } else {
                        if (!PageResult.supports(typeNumber, 8)) {
                            //否则移除Other广告
                            it.remove();
                            continue;
                        } else {
                            //删除组外失效的
                            final String link = ad.link;
                            boolean noTimeRange = PicksHelper.hasNoTimeRange(link);
                            if (!noTimeRange) {
                                if (!PicksHelper.isWithinTimeRange(link, false, preLoad)) {
                                    it.remove();
                                    continue;
                                }
                            }
                        }
                    }
                    // Ads with mtType 8 are removed when their package is available on the device,
                    // and any ad failing isValid is removed.
                    if (ad.mtType == 8 &&
                            PicksHelper.isPackageAvailable(AppContextHolder.context, ad.packageName, true)) {
                        it.remove();
                        continue;
                    } else if (!ad.isValid()) {
                        it.remove();
                        continue;
                    }
                    //非预加载时收集cpt广告
                    if (!preload) {
                        if (ad.type == 1) {
                            cptAds.add(ad);
                            cptCount++;
                        }
                    }
                }
                Log.d("cptads", "net cptCount: " + cptCount);
                //cpt广告随机保留一个
                if (!preload && cptCount > 0) {
                    int value = new Random().nextInt(cptCount);
                    Log.d("cptads", "net value: " + value);
                    for (int i = 0; i < cptCount; i++) {
                        if (i != value) {
                            Log.d("cptads", "net removecpt: " + cptAds.get(i).packageName);
                            ads.remove(cptAds.get(i));
                        }
                    }
                }
                if (result.ads == null || result.ads.size() <= 0) {
                    errCode = 103;
                }
            }
        }
        return errCode;
    }

    //过滤缓存广告，过滤后缓存为空时返回true
    public final boolean hasEnoughCache() {
        if (result != null && result.ads != null && result.ads.size() > 0) {

            final List<AdInfo> ads = result.ads;

            int cptCount = 0;

            Iterator<AdInfo> it = ads.iterator();
            while (it.hasNext()) {
                final AdInfo ad = it.next();
                if (ad == null) {
                    it.remove();
                    continue;
                }
                //删除非正常状态的广告
                if (!(ad.state == AdState.NORMAL.code)) {
                    it.remove();
                    continue;
                }
                if (1 == ad.type) {
                    if (!hasFlag(2)) {
                        //否则移除cpt广告
                        it.remove();
                        continue;
                    } else {
                        //删除时间范围不满足的
                        final String link = ad.link;
                        boolean noTimeRange = PicksHelper.hasNoTimeRange(link);
                        // For type 1 and type 5 ads, failing the range check with true marks the
                        // cache invalid, while the removal uses the current preload value.
                        if (!noTimeRange) {
                            if (!PicksHelper.isWithinTimeRange(link, false, true)) {
                                hasInvalidAd = true;
                            }
                        }

                        //删除非缓存过期时间范围内的
                        if (!PicksHelper.isWithinTimeRange(link, false, preload)) {
                            it.remove();
                            continue;
                        }
                    }
                } else if (3 == ad.type) {
                    if (!hasFlag(4)) {
                        //否则移除toutiao广告
                        it.remove();
                        continue;
                    } else {
                        // Type 3 ads carry no range check; they are all dropped once the page has
                        // expired.
                        if (isExpired()) {
                            it.remove();
                            continue;
                        }
                    }
                } else if (5 == ad.type) {
                    if (!hasFlag(1)) {
                        //否则移除cpm广告
                        it.remove();
                        continue;
                    } else {
                        //删除时间范围不满足的
                        final String link = ad.link;
                        boolean noTimeRange = PicksHelper.hasNoTimeRange(link);
                        if (!noTimeRange) {
                            if (!PicksHelper.isWithinTimeRange(link, false, true)) {
                                hasInvalidAd = true;
                            }
                        }

                        //删除非缓存过期时间范围内的
                        if (!PicksHelper.isWithinTimeRange(link, false, preload)) {
                            it.remove();
                            continue;
                        }
                    }
                } else {
                    if (!hasFlag(8)) {
                        //否则移除Other广告
                        it.remove();
                        continue;
                    } else {
                        //删除时间范围不满足的
                        final String link = ad.link;
                        boolean noTimeRange = PicksHelper.hasNoTimeRange(link);
                        // Other types are marked invalid when they have no range, fall outside the
                        // preload range, or fall outside the non-preload range.
                        if (noTimeRange || !PicksHelper.isWithinTimeRange(link, false, true)
                                || !PicksHelper.isWithinTimeRange(link, false, false)) {
                            hasInvalidAd = true;
                        }

                        //删除非缓存过期时间范围内的
                        if (noTimeRange && isExpired()) {
                            it.remove();
                            continue;
                        }
                        if (!noTimeRange && !PicksHelper.isWithinTimeRange(link, false, preload)) {
                            it.remove();
                            continue;
                        }
                        //已展示过就删除
                        if (ad.isShowed()) {
                            it.remove();
                            continue;
                        }
                    }
                }

                if (ad.mtType == 8 &&
                        PicksHelper.isPackageAvailable(AppContextHolder.context, ad.packageName, true)) {
                    //删除已安装的分发包
                    it.remove();
                } else if (!ad.isValid()) {
                    it.remove();
                }
            }
            Log.d("cptads", "cache cptCount: " + cptCount);

            if (result.ads.size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a GET request and parses the JSON reply into result. Codes: 105 for HTTP code -1, 104
     * for other non-200 codes, 106 for an empty body, 145 for a tabid mismatch, 118 for a parse
     * exception. The return value is the raw counter code, so 102 and 113 derived below only reach
     * the report.
     */
    public final int requestNet(final URI uri) {
        final Counter counter = new Counter();
        final long startTime = System.currentTimeMillis();
        HttpClient2.HttpResponse2 response;
        if (useCustomConfig) {
            // On a failed HTTP call result is not reassigned and keeps its earlier page.
            response = HttpClient2.get(uri.toString(), httpConfig);
        } else {
            response = HttpClient2.get(uri.toString());
        }

        Map<String, String> events = new HashMap<>();
        MiscUtils.reportEvent(EventType.AppLoader_doTransport, null, posId, 0, 0, events);

        final long elapsed = System.currentTimeMillis() - startTime;
        if (counter.count == 0) {
            String reply;
            if (response.code == 200) {
                reply = response.body;
            } else {
                if (response.code == -1) {
                    counter.count = 105;
                } else {
                    counter.count = 104;
                }
                reply = "";
            }

            if (counter.count == 0) {
                if (!TextUtils.isEmpty(reply)) {
                    String groupKey = posId;
                    String requestTabId = tabId;
                    boolean empty = TextUtils.isEmpty(reply);
                    PageResult page = null;
                    if (empty) {
                        counter.count = 106;
                    } else {
                        PageResult parsed = null;
                        try {
                            parsed = new PageResult();
                            JSONObject jsonPage = new JSONObject(reply);
                            parsed.offset = jsonPage.optInt("offset", 0);
                            parsed.code = jsonPage.optInt("code", -1);
                            parsed.tabId = jsonPage.optString("tabid", "0");
                            parsed.title = jsonPage.optString("title", "");
                            // A reply for another tab sets result to null, because page is never
                            // assigned.
                            if (!parsed.tabId.equals(requestTabId)) {
                                counter.count = 145;
                            } else {
                                JSONArray ads = jsonPage.optJSONArray("ads");
                                if (ads != null) {
                                    for (int i = 0; i < ads.length(); i++) {
                                        JSONObject obj = ads.optJSONObject(i);
                                        if (obj != null) {
                                            AdInfo ad = AdParser.parse(groupKey, obj, parsed.tabId);
                                            parsed.ads.add(ad);
                                        }
                                    }
                                }
                                page = parsed;
                            }
                        } catch (Exception e) {
                            // After a parse exception the partly filled page still becomes result.
                            counter.count = 118;
                            page = parsed;
                        }
                    }
                    result = page;
                    if (result != null && PicksHelper.isValidId(result.tabId)) {
                        tabId = result.tabId;
                    }
                    if (result != null) {
                        AppContextHolder.report(EventType.LOAD_PICKS_NET_SUCCESS, posId, "brand", 0L, String.valueOf(counter.count), null);
                    } else {
                        AppContextHolder.report(EventType.LOAD_PICKS_NET_FAIL, posId, "brand", 0L, String.valueOf(counter.count), null);
                    }
                    if (result != null && PicksHelper.isValidId(result.tabId)) {
                        tabId = result.tabId;
                    }
                } else {
                    counter.count = 106;
                }
            }
        }
        int errorCode = counter.count;

        if (errorCode == 0) {
            if (result != null && result.isValid()) {
                if (result.ads == null || result.ads.size() <= 0) {
                    errorCode = 102;
                }
            } else {
                errorCode = 113;
            }
        }

        // Sent with the same event type as the report before parsing, but this one carries the ad
        // count.
        Map<String, String> evts = new HashMap<>();
        if (result != null && result.ads != null) {
            evts.put("ad_count", result.ads.size() + "");
        }
        MiscUtils.reportEvent(EventType.AppLoader_doTransport, null, posId, 0, 0, evts);

        AppContextHolder.reportResponse(posId, response.code, elapsed, response.error, errorCode);

        return counter.count;
    }

    /**
     * Stored as a string under posId + "_pageloader_offset", which buildUrl parses for pages other
     * than 0.
     */
    public void saveOffset(PageResult result) {
        ProcessSharedConfig.putString(posId + "_pageloader_offset", result.offset + "");
    }
}

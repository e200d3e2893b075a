/*
 * Constructing a VdrLocator makes sure a process-wide VdrLocationAlgoWrapper and LocationCache
 * exist, creating each at most once, and then points this object at them.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import com.huawei.location.Vw;
import com.huawei.riemann.gnsslocation.core.VdrLocationAlgoWrapper;

/**
 * 공유 VDR 알고리즘 인스턴스와 LocationCache 인스턴스를 보관합니다.
 */
public final class VdrLocator {

    public static VdrLocationAlgoWrapper sharedAlgo;

    public final LocationCache locationCache;
    public volatile boolean initialized = false;

    public int attempts = 0;
    public int failures = 0;

    public VdrLocator(Context context, String apiKey) {
        // 공유 알고리즘 인스턴스 지연 생성 (double-checked locking)
        if (VdrLocationAlgoWrapper.a == null) {
            synchronized (VdrLocationAlgoWrapper.b) {
                if (VdrLocationAlgoWrapper.a == null) {
                    VdrLocationAlgoWrapper.a = new VdrLocationAlgoWrapper(context, apiKey);
                }
            }
        }
        sharedAlgo = VdrLocationAlgoWrapper.a;
        com.huawei.location.yn mode = com.huawei.location.yn.SDM;
        // 공유 캐시 인스턴스 지연 생성
        if (LocationCache.instance == null) {
            synchronized (LocationCache.lock) {
                if (LocationCache.instance == null) {
                    LocationCache cache = new LocationCache();
                    // The cache is disabled and initialized before it is published. If init()
                    // throws, instance stays null and the next constructor tries again.
                    cache.enabled = false;
                    int flag = Vw.a;
                    cache.init();
                    LocationCache.instance = cache;
                }
            }
        }
        this.locationCache = LocationCache.instance;
    }
}

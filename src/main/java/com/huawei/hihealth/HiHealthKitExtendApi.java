package com.huawei.hihealth;

import android.content.Intent;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.context.OutOfBandContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The kit client for an out-of-band caller: it binds through the caller's OutOfBandContext and
 * hands the service the caller's OutOfBandData with the binding.
 */
public class HiHealthKitExtendApi extends HiHealthKitApi {
    private static final Map<OutOfBandContext, WeakReference<HiHealthKitExtendApi>> INSTANCES = new WeakHashMap<>();

    private final OutOfBandContext outOfBandContext;

    /**
     * Released by the save listeners once a save has answered.
     */
    CountDownLatch latch;

    private HiHealthKitExtendApi(OutOfBandContext context) {
        super(context);
        outOfBandContext = context;
    }

    public static synchronized HiHealthKitExtendApi getInstance(OutOfBandContext context) {
        WeakReference<HiHealthKitExtendApi> ref = INSTANCES.get(context);
        HiHealthKitExtendApi api = ref == null ? null : ref.get();
        if (api == null) {
            api = new HiHealthKitExtendApi(context);
            INSTANCES.put(context, new WeakReference<>(api));
        }
        return api;
    }

    @Override
    protected void addBindExtras(Intent intent) {
        intent.putExtra("out_of_band_data", outOfBandContext.getOutOfBandData());
    }

    /**
     * Starts the atrial-fibrillation readings.
     */
    @Override
    public void startReadingAtrial(ResultCallback callback) {
        execute(kit -> kit.startReadingAtrial(new RealTimeResultCallback(this, "startReadingAtrial", callback)),
                failureTo(callback));
    }

    /**
     * Stops the atrial-fibrillation readings.
     */
    @Override
    public void stopReadingAtrial(ResultCallback callback) {
        execute(kit -> kit.stopReadingAtrial(new RealTimeResultCallback(this, "stopReadingAtrial", callback)),
                failureTo(callback));
    }

    /**
     * Lets every waiter on the latch go.
     */
    static void releaseLatch(HiHealthKitExtendApi api, CountDownLatch latch) {
        while (latch.getCount() > 0) {
            latch.countDown();
        }
    }
}

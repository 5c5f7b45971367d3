/*
 * Checks that a night result saved while offline is uploaded once the network returns. The test
 * removes the active network on the shadow ConnectivityManager and broadcasts CONNECTIVITY_ACTION
 * so the registered receiver sees the offline state. It saves a result through OfflineDataManager
 * and expects a file for it. It then restores the earlier network info and broadcasts again. The
 * upload should remove the file and make the result readable from the account service.
 */
package com.study.apnea.recevier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.study.apnea.ApneaApplication;
import com.study.apnea.manager.device.OfflineDataManager;
import com.study.apnea.model.bean.algorithm.OsaAppOutputOsaS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.provider.ApneaStart;
import com.study.apnea.rest.ApneaBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApneaTest {

    /**
     * Job 112: a night saved while offline is uploaded when the network comes back, through the
     * receiver that ApneaApplication.init registers, and its offline file goes.
     */
    @Test
    public void job112NightSavedOfflineIsUploadedWhenTheNetworkReturns() throws Exception {
        ApneaStart.start();
        Context context = ApneaApplication.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = Shadows.shadowOf(cm);
        // Keeps the active network so the same info can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadow.setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast so the receiver has seen the offline state before the save.
        ShadowLooper.idleMainLooper();

        OsaAppOutputS night = new OsaAppOutputS();
        night.setDate("20240102");
        night.setReturnCode(3);
        OsaAppOutputOsaS osa = new OsaAppOutputOsaS();
        osa.setOsaLevel(3);
        night.setAppOsa(osa);
        OfflineDataManager.getInstance().saveOffline(night);
        // The file name is OsaAppOutputS_Offline_ followed by the result's date string, in the
        // app's files directory.
        File offline = new File(context.getFilesDir(), "OsaAppOutputS_Offline_20240102");
        assertTrue(offline.exists());

        shadow.setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The file goes only once the upload has run, so its removal marks the point the server
        // should hold the result.
        ApneaStart.idleUntil(() -> !offline.exists());

        AtomicReference<OsaAppOutputSResp> stored = new AtomicReference<>();
        ApneaStart.idleUntil(() -> {
            // Polls with a new query each time; errors are ignored until a response arrives.
            ApneaBridgeManager.getInstance().getAccountService().getStatisticData("20240102").subscribe(stored::set, e -> { });
            return stored.get() != null;
        });
        assertTrue(stored.get().getSuccess());
        assertEquals(3, stored.get().getData().getAppOsa().getOsaLevel());
        // The file must not come back after the upload.
        assertFalse(offline.exists());
    }
}

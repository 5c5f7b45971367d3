/*
 * Covers uploads that depend on the study's schema and on the participant's consent, reusing
 * SdkBridgeTest's setup and static helpers. One test uploads an ECG error record with its file
 * attached. It then reads the stored record back over plain HTTP with the participant's session
 * token, through studyData. The other shows zipping refused with 412 until the informed consents
 * are signed, after which the same archive zips and uploads.
 */
package com.huawei.hiresearch.bridge;

import static com.huawei.hiresearch.bridge.SdkBridgeTest.PROJECT;
import static com.huawei.hiresearch.bridge.SdkBridgeTest.await;
import static com.huawei.hiresearch.bridge.SdkBridgeTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.study.heart.model.bean.hiresearch.ErrorDataForHiResearch;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StudyServer;

/** The SDK's uploads that rest on the study's schema and on the participant's consent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkBridgeUploadTest {
    @Before
    public void setUpSdk() {
        // Runs SdkBridgeTest's setup, so the server is started and the project registered exactly
        // as in that class.
        new SdkBridgeTest().setUpSdk();
    }

    /**
     * A failed ECG measurement with its ECG file, uploaded as EcgDetectManager uploads it: the
     * study's schema of "Ecg_Error_Info" names the attachment fields, the file goes up as an
     * attachment and the record names the stored object.
     */
    @Test
    public void uploadWithAttachment() throws Exception {
        UserSessionInfo session = SdkBridgeTest.joined();
        File ecg = File.createTempFile("ecg", ".txt");
        // A small file of three comma-separated samples, whose path goes into the record below as
        // the attachment to upload.
        Files.write(ecg.toPath(), "512,530,498".getBytes(StandardCharsets.UTF_8));
        // The stored record read back must carry errorCode 3, one of the values given here.
        ErrorDataForHiResearch data = new ErrorDataForHiResearch(1700000000000L, 1, 3, 7, "1.0", "2.0", ecg.getPath(), null, null);
        HttpMessageResponse uploaded = await(bridge().getBridgeDataProvider()
            .uploadWithAttachment(Collections.singletonList(data)));
        assertTrue(uploaded.toString(), uploaded.getSuccess());

        // Queries the records of this type for one day and expects exactly the one just uploaded.
        JsonArray records = studyData(session, "Ecg_Error_Info", "2023-11-15");
        assertEquals(1, records.size());
        JsonObject record = records.get(0).getAsJsonObject();
        assertEquals(3, record.get("errorCode").getAsInt());
        // The ecg field no longer holds the local temp path but the name of a stored zip under an
        // attachments path.
        assertTrue(record.toString(), record.get("ecg").getAsString().endsWith(".zip"));
        assertTrue(record.toString(), record.get("ecg").getAsString().contains("/attachments/"));
    }

    /** Uploading before consenting is refused with 412, which leaves the session unconsented; signing the consents lets it through. */
    @Test
    public void uploadNeedsConsent() throws Exception {
        SdkBridgeTest.signIn();
        Archive archive = new Archive(PROJECT);
        archive.add(new JsonArchiveFile("Steps_1.json", "Steps", "1", DateTime.now(), "[{\"steps\":1}]", (String) null));
        // The refusal comes from the zip step itself, as a 412 response, and the session stays
        // unconsented afterwards.
        UploadFileResp refused = await(bridge().getBridgeDataProvider().compression2Zip(archive, false));
        assertFalse(refused.getSuccess());
        assertEquals(412, refused.getStatusCode());
        assertFalse(bridge().getStudyProjectProvider().isConsented());

        // One empty consent is enough here; the same archive object is then zipped again and
        // uploaded.
        assertTrue(await(bridge().getStudyProjectProvider()
            .signInformedConsents(Collections.singletonList(new InformedConsent()))).getSuccess());
        UploadFileResp zipped = await(bridge().getBridgeDataProvider().compression2Zip(archive, false));
        assertTrue(zipped.toString(), zipped.getSuccess());
        assertTrue(await(bridge().getBridgeDataProvider().resumableUpload(zipped.getData(), null)).getSuccess());
    }

    private static JsonArray studyData(UserSessionInfo session, String type, String date) throws Exception {
        // Reads what the server stored, sending the session token in the Bridge-Session header,
        // with type and date as query parameters.
        Request request = new Request.Builder().header("Bridge-Session", session.getSessionToken())
            .url(StudyServer.url() + "bridgeservice/v1/study/data?type=" + type + "&date=" + date).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The records sit under data in the JSON body; a body without that array yields null
            // and fails the size check in the caller.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }
}

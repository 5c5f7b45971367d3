/*
 * Exercises the archive packing that uploads rely on. Archive collects file entries, and
 * Compression2ZipHelper or Archive.writeTo writes them as a zip with an info.json manifest; an
 * optional key and IV encrypt the whole stream. The unzip helper reads any zip stream into a map
 * from entry name to text, so tests can compare entry contents. Further tests cover error
 * reporting for bad paths, deleting a zip together with its paired JSON file, the streaming JSON
 * writer of UploadClient and the string encryption round trip in EncryptUtil.
 */
package com.huawei.hiresearch.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.io.BaseEncoding;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.model.metadata.health.DailyHeartRate;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.data.UploadClient;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;
import com.huawei.hiresearch.common.utli.EncryptUtil;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * The zip, encryption and local storage helpers that the bridge's uploads pack their data with.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCommonStorageTest {
    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, so files created by one
     * test never collide with another's.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads every entry fully as UTF-8 text; a later entry with the same name would replace an
     * earlier one in the map.
     */
    private static Map<String, String> unzip(InputStream in) throws Exception {
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // ByteStreams reads the ZipInputStream only up to the end of the current entry, so
                // each value holds one file's contents.
                entries.put(e.getName(), new String(ByteStreams.toByteArray(zip), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    @Test
    public void zipHoldsInfoAndFilesWithChecksumAndProgress() throws Exception {
        File csv = folder.newFile("ecg.csv");
        Files.asCharSink(csv, StandardCharsets.UTF_8).write("1,2,3\n4,5,6\n");
        // The project code given here is expected back as projectcode in info.json.
        Archive archive = new Archive("project1").setUploadId("up1");
        archive.add(new ByteSourceArchiveFile(new HiResearchMetadataInfo("ECG", "2", "binary"), csv.getPath()));
        // The JSON entry carries its content inline, so no file on disk is needed for it.
        archive.add(new JsonArchiveFile("ECG.json", "ECG", "2", DateTime.now(), "[{\"a\":1}]", null));
        // One-element arrays let the anonymous listener record values, since an inner class can
        // only capture effectively final locals.
        final int[] progress = {0, 0};
        final ArchiveInfo[] done = {null};
        File zip = new File(folder.getRoot(), "out.zip");

        LocalUploadFileMetadata meta = Compression2ZipHelper.persistWithEncrypte("up1", zip.getPath(), archive,
            new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onProgress(int current, int max) {
                    progress[0] = current;
                    progress[1] = max;
                }

                @Override
                public void onSuccess(ArchiveInfo info) {
                    done[0] = info;
                }

                @Override
                public void onFail(Throwable error) {
                    // Any failure reported through the listener ends the test with its message.
                    fail(error.getMessage());
                }
            });

        assertEquals("up1", meta.getUploadId());
        assertEquals("out.zip", meta.getFileName());
        assertEquals(zip.length(), meta.getContentLength());
        assertEquals("zip", meta.getContentType());
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(Files.toByteArray(zip));
        // The content signature is the standard Base64 text of the SHA-256 digest of the finished
        // zip bytes, so the file must not change after the call.
        assertEquals(BaseEncoding.base64().encode(sha), meta.getContentSignature());
        // Only the last progress call is kept: it reports 1000 out of a maximum of 2000.
        assertEquals(1000, progress[0]);
        assertEquals(2000, progress[1]);
        assertTrue(done[0].isValid());

        Map<String, String> entries = unzip(new FileInputStream(zip));
        assertEquals("1,2,3\n4,5,6\n", entries.get("ecg.csv"));
        assertEquals("[{\"a\":1}]", entries.get("ECG.json"));
        // The manifest lists both added files, and its first entry is typed csv.
        JSONArray files = JSON.parseObject(entries.get("info.json")).getJSONArray("files");
        assertEquals(2, files.size());
        assertEquals("csv", files.getJSONObject(0).getString("contentype"));
        assertEquals("project1", JSON.parseObject(entries.get("info.json")).getString("projectcode"));
    }

    @Test
    public void encryptedZipOpensOnlyWithTheKey() throws Exception {
        String key = Base64.encodeToString(new byte[32], Base64.NO_WRAP).replace('A', 'B');
        String iv = Base64.encodeToString("0123456789abcdef".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Archive archive = new Archive("p");
        archive.add(new JsonArchiveFile("a.json", "A", "1", DateTime.now(), "{\"x\":1}", null));
        archive.setPublicKey(key);
        archive.setIvParameter(iv);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        archive.writeTo(out);

        // Decrypting with the same key and IV through a CipherInputStream must give back a
        // readable zip.
        Cipher cipher = EncryptUtil.initAESCipher(key, iv, Cipher.DECRYPT_MODE);
        Map<String, String> entries =
            unzip(new CipherInputStream(new ByteArrayInputStream(out.toByteArray()), cipher));
        assertEquals("{\"x\":1}", entries.get("a.json"));
        Map<String, String> raw;
        // Read without decryption, the bytes either fail as a zip, which is caught and treated as
        // no entries, or yield no readable a.json.
        try {
            raw = unzip(new ByteArrayInputStream(out.toByteArray()));
        } catch (ZipException encrypted) {
            raw = new HashMap<>();
        }
        assertFalse(raw.containsKey("a.json"));
    }

    @Test
    public void storageErrorsAreReported() throws Exception {
        File existing = folder.newFile("taken.zip");
        try {
            // persistWithEncrypte refuses a target path that already exists and says so in the
            // StorageException message.
            Compression2ZipHelper.persistWithEncrypte("id", existing.getPath(), new Archive("p"), null);
            fail("an existing file must not be overwritten");
        } catch (StorageException expected) {
            assertTrue(expected.getMessage().contains("file exist"));
        }
        // A null target path makes it return null without throwing.
        assertNull(Compression2ZipHelper.persistWithEncrypte("id", null, new Archive("p"), null));
        try {
            // The constructor checks that its file exists and names the missing path in the error.
            new ByteSourceArchiveFile("ECG", "1", new File(folder.getRoot(), "missing.csv").getPath());
            fail("a missing file must be refused");
        } catch (StorageException expected) {
            assertTrue(expected.getMessage().contains("missing.csv"));
        }
        File blocker = folder.newFile("blocker");
        try {
            // A directory cannot be created below a regular file, so getDir must throw a
            // StorageException instead of returning a path.
            StandardStorageCharsets.getDir(new File(blocker, "sub").getPath());
            fail("a directory below a file cannot be made");
        } catch (StorageException expected) {
            assertTrue(expected.getMessage().contains("make dir failed"));
        }
    }

    @Test
    public void deletingAZipTakesItsJsonAlong() throws Exception {
        // The JSON file shares the zip's base name, and the test expects both to go when the zip
        // is deleted.
        File zip = folder.newFile("1700000000-u1.zip");
        File json = folder.newFile("1700000000-u1.json");
        assertTrue(StandardStorageCharsets.deleteZipFile(zip.getPath()));
        assertFalse(zip.exists());
        assertFalse(json.exists());
        // A second delete returns false because the zip no longer exists.
        assertFalse(StandardStorageCharsets.deleteZipFile(zip.getPath()));
        // After the call, the root directory must exist as a directory.
        assertTrue(new File(StandardStorageCharsets.getHiresearchRootDir(
            org.robolectric.RuntimeEnvironment.getApplication())).isDirectory());
    }

    @Test
    public void uploadClientWritesOneArrayAndBuildsIdsFromThePrimaryKey() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // queryAndZip is overridden empty, so only the write methods run, against the stream set
        // below instead of a zip.
        UploadClient client = new UploadClient("hc", DailyHeartRate.class) {
            @Override
            public void queryAndZip() {
            }
        };
        client.setFilterOutputStream(new FilterOutputStream(bytes));
        DailyHeartRate first = new DailyHeartRate();
        first.setRecordtime(100L);
        DailyHeartRate second = new DailyHeartRate();
        second.setRecordtime(200L);
        second.setUniqueid("kept");
        // beginWrite, the adds and finishWrite run in this order so that the bytes form one JSON
        // array.
        client.beginWrite();
        client.addWriteJsonLineToZip(first);
        client.addWriteJsonLineToZip(second);
        client.finishWrite();

        JSONArray array = JSON.parseArray(bytes.toString("UTF-8"));
        assertEquals(2, array.size());
        // A record without its own unique id gets the client's prefix followed by its record time,
        // here hc100; an id already set is kept.
        assertEquals("hc100", array.getJSONObject(0).getString("uniqueid"));
        assertEquals("kept", array.getJSONObject(1).getString("uniqueid"));
    }

    @Test
    public void encryptRoundTripAndWrongKey() {
        String iv = Base64.encodeToString("fedcba9876543210".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Encrypting with a passphrase and a Base64 IV must return text that decrypts back with
        // the same pair.
        String secret = EncryptUtil.encrypt("passphrase", iv, "token-123");
        assertNotNull(secret);
        assertEquals("token-123", EncryptUtil.decrypt("passphrase", iv, secret));
        // A different passphrase must not give back the plain text, whatever it returns instead.
        assertFalse("token-123".equals(EncryptUtil.decrypt("other", iv, secret)));
        // A null IV makes encrypt return null rather than throw.
        assertNull(EncryptUtil.encrypt("passphrase", null, "x"));
    }
}

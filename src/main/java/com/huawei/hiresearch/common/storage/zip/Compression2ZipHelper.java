package com.huawei.hiresearch.common.storage.zip;

import androidx.annotation.NonNull;

import com.google.common.io.BaseEncoding;
import com.google.common.io.ByteSink;
import com.google.common.io.FileWriteMode;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class Compression2ZipHelper {
    public static final String CONTENTTYPE_ZIP = "zip";

    public static LocalUploadFileMetadata persistWithEncrypte(@NonNull String identifier, @NonNull String zipFilePath, @NonNull Archive archive, OnProgressChangeListener<ArchiveInfo> listener) throws IOException {
        // Returns null rather than throwing when the path or archive is null, even though both are
        // annotated non-null.
        if (zipFilePath == null || archive == null) {
            return null;
        }

        File file = new File(zipFilePath);
        // Refuses to reuse an existing file, so output is never appended onto old bytes even
        // though the sink opens in append mode.
        if (file.exists()) {
            throw new StorageException("file exist:" + zipFilePath);
        }

        ByteSink sink = Files.asByteSink(file, FileWriteMode.APPEND);
        MessageDigest digest;
        try {
            // Any byte passing through the stream below updates this digest, so it must exist
            // before writeTo is called.
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new StorageException("SHA-256 digest not found", e);
        }
        try {
            OutputStream outputStream = sink.openBufferedStream();
            DigestOutputStream outputDigest = new DigestOutputStream(outputStream, digest);
            // Crypto failures from the archive are logged and rethrown as StorageException; plain
            // IOExceptions propagate unchanged to the caller.
            archive.writeTo(outputDigest, listener);
        } catch (NoSuchAlgorithmException e) {
            Logger.e("ContentValues", "persistWithEncrypte", e.getMessage());
            throw new StorageException("Failed to write archive with filename", e);
        } catch (InvalidKeyException e) {
            Logger.e("ContentValues", "persistWithEncrypte", e.getMessage());
            throw new StorageException("Failed to write archive with filename", e);
        } catch (InvalidAlgorithmParameterException e) {
            Logger.e("ContentValues", "persistWithEncrypte", e.getMessage());
            throw new StorageException("Failed to write archive with filename", e);
        } catch (NoSuchPaddingException e) {
            Logger.e("ContentValues", "persistWithEncrypte", e.getMessage());
            throw new StorageException("Failed to write archive with filename", e);
        }

        // Base64 of the 32-byte SHA-256 hash, computed over exactly the bytes the archive wrote to
        // the digest stream.
        String checksum = BaseEncoding.base64().encode(digest.digest());

        return new LocalUploadFileMetadata(identifier,
                zipFilePath,
                file.getName(),
                file.length(),
                checksum,
                CONTENTTYPE_ZIP);
    }
}

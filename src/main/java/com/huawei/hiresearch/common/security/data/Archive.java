/*
 * Packs queued data files into one zip stream, optionally passed through a cipher from
 * EncryptUtil, and reports progress. add queues each file and records its info in an ArchiveInfo.
 * writeTo writes that info as a JSON entry first, then each data file as a following entry in the
 * order added. A file is written by its own position-write hook, from its byte source, or streamed
 * from its origin path; only streaming raises progress events.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * Archive.
 *
 */
public class Archive {
    /**
     * 每个文件进度条占比.
     */
    private static final int ONEFILE_PROGRESS_MAX = 1000;

    /**
     * Name of the first entry in every archive, holding the serialized ArchiveInfo.
     */
    private static final String ARCHIVE_INFO_FILE_NAME = "info.json";

    private final ArchiveInfo archiveInfo;
    private final List<ArchiveFile> dataFiles;

    /**
     * 读取流文件时的缓冲区大小
     */
    private static final int READ_CONTENT_LEN = 100 * 1024;
    /**
     * Size in bytes of the read buffer for streamed files, 100 KB unless setBufferSize changes it.
     */
    private int readContentLen = READ_CONTENT_LEN;

    /**
     * 进度条，0到最大值.
     */
    private int progressCurrentValue;
    /**
     * Progress of the files already written, 1000 per file.
     */
    private int progressBaseValue;
    /**
     * Set by writeTo to the file count times ONEFILE_PROGRESS_MAX, so three files give 3000.
     */
    private int progressMaxValue;

    /**
     * When null or empty, writeTo writes a plain zip; otherwise it is used with ivParameter to
     * build the cipher.
     */
    private String publicKey;

    private String ivParameter;

    /**
     * constructor Archive.
     *
     * @param projectCode projectCode
     */
    public Archive(String projectCode) {
        this.archiveInfo = new ArchiveInfo(projectCode);
        this.dataFiles = new ArrayList<>();
    }

    /**
     * 添加待打包文件.
     *
     * @param file file.
     */
    public void add(ResearchArchiveFile file) {
        // The same object goes into the data list and, as a FileInfo, into archiveInfo, where
        // equal infos are kept only once.
        this.dataFiles.add(file);
        this.archiveInfo.addFileInfo(file);
    }

    /**
     * 进行打包工作.
     *
     * @param os os
     * @throws IOException IOException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws InvalidKeyException InvalidKeyException
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     * @throws NoSuchPaddingException NoSuchPaddingException
     */
    public ZipOutputStream writeTo(OutputStream os) throws IOException, InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return writeTo(os, null);
    }

    /**
     * 进行打包工作.
     *
     * @param os os.
     * @param listener listener.
     * @return ZipOutputStream.
     * @throws IOException IOException.
     */
    public ZipOutputStream writeTo(OutputStream os, OnProgressChangeListener<ArchiveInfo> listener)
        throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
        NoSuchPaddingException {
        // The counters are reset on each call, so a second writeTo starts its progress from zero.
        this.progressMaxValue = dataFiles.size() * ONEFILE_PROGRESS_MAX;
        this.progressCurrentValue = 0;
        this.progressBaseValue = 0;
        ZipOutputStream zos;
        if (!Strings.isNullOrEmpty(this.publicKey)) {
            Cipher cipher = EncryptUtil.initAESCipher(this.publicKey, this.ivParameter);
            // The zip bytes go through the cipher, so the whole archive, info.json included, is
            // encrypted.
            zos = new ZipOutputStream(new CipherOutputStream(os, cipher));
        } else {
            zos = new ZipOutputStream(os);
        }
        try {
            ZipEntry zipEntry = new ZipEntry(ARCHIVE_INFO_FILE_NAME);
            zos.putNextEntry(zipEntry);
            String contentStr = GsonUtils.GSON.toJson(archiveInfo.clone());
            zos.write(contentStr.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
            // 写入数据文件
            for (ArchiveFile dataFile : dataFiles) {
                zipEntry = new ZipEntry(dataFile.getFilename());
                zos.putNextEntry(zipEntry);
                writeFile2Zos(zos, dataFile, listener);
                zos.closeEntry();
                // Advanced after every file whatever its write path, so the next streamed file
                // reports from the right base.
                this.progressBaseValue += ONEFILE_PROGRESS_MAX;
            }
            if (listener != null) {
                listener.onSuccess(this.archiveInfo);
            }
        } finally {
            // Closing finishes the zip and closes the streams it wraps, so the returned stream is
            // already closed.
            zos.close();
        }
        return zos;
    }

    /**
     * 设置读取流文件时的缓冲区大小.
     *
     * @param kb kb
     */
    public void setBufferSize(int kb) {
        // Takes kilobytes, so 64 gives a 65536-byte buffer for files streamed afterwards.
        readContentLen = kb * 1024;
    }

    private void writeFile2Zos(FilterOutputStream zos, ArchiveFile dataFile, OnProgressChangeListener<ArchiveInfo> listener)
        throws IOException {
        // Position-write files put their own bytes into the stream and raise no progress events
        // here.
        if (dataFile.isPositionWrite()) {
            dataFile.writeBytesByPosition(zos);
            return;
        }
        if (Strings.isNullOrEmpty(dataFile.getOriginFilePath())) {
            // Without an origin path the whole byte source is read into memory and written at
            // once.
            zos.write(dataFile.getByteSource().read());
        } else {
            // 源文件存在，改为读取流的方式写入
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(dataFile.getOriginFilePath());
                int count = 0;
                int written = 0;
                byte[] buffer = new byte[readContentLen];
                // Bytes the stream reports as available when opened, used as the file's size in
                // the progress ratio.
                double total = fis.available();
                int currentPercent;
                while ((count = fis.read(buffer)) >= 0) {
                    zos.write(buffer, 0, count);
                    written += count;
                    // This file's share scaled to 0 to 1000, added to the progress of earlier files.
                    // For example, 50 KB written of 200 KB in the first file gives 250.
                    currentPercent = this.progressBaseValue + (int) (written / total * ONEFILE_PROGRESS_MAX);
                    // 进度条，0到最大值
                    if (listener != null && this.progressCurrentValue != currentPercent) {
                        // Events fire only when the scaled value changes, so reads within the same
                        // step are not reported.
                        this.progressCurrentValue = currentPercent;
                        listener.onProgress(this.progressCurrentValue, this.progressMaxValue);
                    }
                }
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        }
    }

    public ArchiveInfo getArchiveInfo() {
        return this.archiveInfo;
    }

    public List<ArchiveFile> getDataFiles() {
        return this.dataFiles;
    }

    public Archive setUploadId(String uploadId) {
        this.archiveInfo.setUploadId(uploadId);
        return this;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

}

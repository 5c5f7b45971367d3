/*
 * An archive entry whose content is a JSON string held in memory. Construction stamps the current
 * time and the fixed content type "json". The content can be passed as ready JSON text or as an
 * object that Gson serializes with an explicit Type. getByteSource exposes the text as UTF-8
 * bytes, and equality looks only at the file name, end date and JSON text.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.io.ByteSource;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;

public class JsonArchiveFile extends ResearchArchiveFile {

    public static final String FILETYPE_JSON = "json";

    private final DateTime endDate;

    private final String json;

    public JsonArchiveFile(String filename, String metadataName, String metadataVersion, DateTime endDate, String
        json, String metadataType) {
        // The timestamp is taken at construction, so two instances built from the same data get
        // different timestamps; equals and hashCode ignore it.
        super(filename, DateTime.now(), metadataName, metadataVersion, FILETYPE_JSON, metadataType);
        this.endDate = endDate;
        this.json = json;
    }

    public JsonArchiveFile(String filename, String metadataName, String metadataVersion, DateTime endDate, Object
        data, Type type, String metadataType) {
        // Passing a Type lets generic values such as lists keep their element type during
        // serialization.
        this(filename, metadataName, metadataVersion, endDate, GsonUtils.GSON.toJson(data, type), metadataType);
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // The string is encoded again on every call, so each ByteSource holds a fresh byte array.
        return ByteSource.wrap(this.json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public int hashCode() {
        // Leaves out the timestamp, content type and metadata fields, so it stays consistent with
        // this class's equals rather than FileInfo's.
        return Objects.hashCode(getFileName(), this.endDate, this.json);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }
        JsonArchiveFile other = (JsonArchiveFile) obj;
        return Objects.equal(getFileName(), other.getFileName()) && Objects.equal(this.endDate, other.endDate)
            && Objects.equal(this.json, other.json);
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

    @Override
    public String getOriginFilePath() {
        // There is no path to return, because the content exists only in the json field.
        return null;
    }
}

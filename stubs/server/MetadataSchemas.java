package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.convertor.HiResearchMetadataTypeConvertor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The study's data schemas (a topic's recordSchema), as the study team registers them for the
 * app's metadata: each class of the build marked @HiResearchMetadata gives the schema of its name,
 * its own fields and then its parent's, named as its @HiResearchField / @HiResearchAttachmentField
 * say, typed by the SDK's schema type names (attachments "Attachment", lists "Array").
 */
final class MetadataSchemas {
    private static Map<String, JsonObject> byName;

    private MetadataSchemas() {
    }

    /** {metaType, isSystemMeta, recordSchema} of a metadata name, or null when no class registers it. */
    static synchronized JsonObject of(String name) {
        if (byName == null) {
            byName = new HashMap<>();
            scan();
        }
        return byName.get(name);
    }

    /** Reads the classes beside this one and keeps those that carry @HiResearchMetadata. */
    private static void scan() {
        ClassLoader loader = MetadataSchemas.class.getClassLoader();
        URL self = loader.getResource("server/StudyServer.class");
        if (self == null || !"file".equals(self.getProtocol())) {
            return;
        }
        byte[] marker = ("L" + HiResearchMetadata.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        Path root;
        try {
            root = Paths.get(self.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            return;
        }
        try (Stream<Path> files = Files.walk(root)) {
            // a class marked with the annotation names it in its own bytes; only those are loaded
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (!contains(Files.readAllBytes(p), marker)) {
                    continue;
                }
                String cls = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                try {
                    Class<?> c = Class.forName(cls, false, loader);
                    HiResearchMetadata meta = c.getAnnotation(HiResearchMetadata.class);
                    if (meta != null) {
                        byName.put(meta.name(), Json.obj("metaType", meta.metaType(), "isSystemMeta", meta.isSystemMeta(),
                                "recordSchema", fields(c)));
                    }
                } catch (ReflectiveOperationException | LinkageError unloadable) {
                    StudyServer.log("no schema from " + cls + ": " + unloadable);
                }
            }
        } catch (Exception e) {
            StudyServer.log("metadata schemas not read: " + e);
        }
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i + marker.length <= data.length; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    private static JsonArray fields(Class<?> c) {
        JsonArray schema = new JsonArray();
        for (Class<?> k : new Class<?>[] {c, c.getSuperclass()}) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                HiResearchField plain = f.getAnnotation(HiResearchField.class);
                HiResearchAttachmentField attachment = f.getAnnotation(HiResearchAttachmentField.class);
                String name = attachment != null ? attachment.name() : plain != null ? plain.name() : "";
                String type = attachment != null ? HiResearchMetadataTypeConvertor.ATTACHMENT : type(f.getType());
                String subType = null;
                if (List.class.isAssignableFrom(f.getType())) {
                    // a list of files is an array of attachments; any other list travels as text
                    subType = attachment != null ? type : HiResearchMetadataTypeConvertor.STRING;
                    type = HiResearchMetadataTypeConvertor.ARRAY;
                }
                schema.add(Json.obj("name", name.isEmpty() ? f.getName() : name, "type", type, "subType", subType,
                        "required", false));
            }
        }
        return schema;
    }

    /** Primitives by kind; other classes by the SDK's standard type of their name, else text. */
    private static String type(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class) {
            return HiResearchMetadataTypeConvertor.INTEGER;
        }
        if (t == double.class || t == float.class) {
            return HiResearchMetadataTypeConvertor.DOUBLE;
        }
        if (t == boolean.class) {
            return HiResearchMetadataTypeConvertor.BOOLEAN;
        }
        return t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class
                ? HiResearchMetadataTypeConvertor.STRING
                : HiResearchMetadataTypeConvertor.convert(HiResearchMetadataTypeConvertor.convert(t.getSimpleName()));
    }
}

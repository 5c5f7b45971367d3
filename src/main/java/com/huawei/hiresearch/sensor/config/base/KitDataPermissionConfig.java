/*
 * Turns a subclass's annotated int fields into two permission-code arrays without duplicates, one
 * for read and one for write. build() reflects over the fields of the runtime class and wraps each
 * non-null value in a PermissionItem. It merges every item into one accumulator whose lists become
 * the arrays. A field holding another KitDataPermissionConfig is built first and its arrays are
 * merged in, so configs can nest. getRead() and getWrite() return null until build() has run.
 */
package com.huawei.hiresearch.sensor.config.base;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KitDataPermissionConfig {

  private int[] read;
  private int[] write;

  public KitDataPermissionConfig build() {

    PermissionItem permissionItem = new PermissionItem();
    // getClass() resolves to the subclass at run time, so only its own fields are scanned, not
    // read and write here; reflection returns them in no fixed order, and that order carries into
    // the resulting codes.
    Field[] fields = getClass().getDeclaredFields();
    if (fields != null && fields.length >= 1) {

      for (Field field : fields) {
        // Subclass fields are private, so access must be opened before field.get can read them
        // from this class.
        field.setAccessible(true);
        try {
          Object obj = field.get(this);
          if (obj == null) {
            continue;
          }
          if (obj instanceof KitDataPermissionConfig) {
            permissionItem.append(new PermissionItem((KitDataPermissionConfig) obj));
            continue;
          }
          permissionItem.append(new PermissionItem(field, obj));
        } catch (IllegalAccessException e) {
          // inaccessible fields are skipped
        }
      }

      read = toArray(permissionItem.readList);
      write = toArray(permissionItem.writeList);
    }
    return this;
  }

  public int[] getRead() {
    return read;
  }

  public int[] getWrite() {
    return write;
  }

  private class PermissionItem {

    private List<Integer> readList;
    private List<Integer> writeList;

    public PermissionItem(KitDataPermissionConfig config) {
      readList = new ArrayList<>();
      writeList = new ArrayList<>();
      if (config != null) {
        config.build();
        parseRead(config.getRead());
        parseWrite(config.getWrite());
      }
    }

    public PermissionItem() {
      readList = new ArrayList<>();
      writeList = new ArrayList<>();
    }

    public PermissionItem(Field field, Object object) {
      readList = new ArrayList<>();
      writeList = new ArrayList<>();
      if (field == null) {
        return;
      }
      Annotation[] annotations = field.getAnnotations();
      if (annotations == null || annotations.length <= 0) {
        return;
      }
      KitPermissionType permissionType = getPermissionType(annotations);
      if (permissionType == null) {
        return;
      }
      // field value: 1 = read, 2 = write, 3 = read and write
      int status = (int) object;
      // Codes in permission() count for both directions, while read() and write() count only for
      // their own, e.g. status 2 with permission {101201} gives write [101201] and no reads.
      int[] permissions = permissionType.permission();
      int[] reads = permissionType.read();
      int[] writes = permissionType.write();
      if (status == 1 || status == 3) {
        parseRead(permissions);
        parseRead(reads);
      }
      if (status == 2 || status == 3) {
        parseWrite(permissions);
        parseWrite(writes);
      }
    }

    /**
     * Moves item's codes to the end of this list without repeats, e.g. [44000, 10007] appended
     * with [10007, 10008] becomes [44000, 10007, 10008]; build ignores the returned item and keeps
     * its own accumulator.
     */
    public PermissionItem append(PermissionItem item) {
      readList.removeAll(item.readList);
      readList.addAll(item.readList);
      item.readList = readList;
      writeList.removeAll(item.writeList);
      writeList.addAll(item.writeList);
      item.writeList = writeList;
      return item;
    }

    private KitPermissionType getPermissionType(Annotation[] annotations) {
      if (annotations != null && annotations.length > 0) {
        for (Annotation anno : annotations) {
          if (anno instanceof KitPermissionType) {
            return (KitPermissionType) anno;
          }
        }
      }
      return null;
    }

    private void parseRead(int[] permission) {
      if (permission != null) {
        for (int per : permission) {
          // The contains check drops repeats, so read = {10006, 10006} yields one entry.
          if (!readList.contains(per)) {
            readList.add(per);
          }
        }
      }
    }

    private void parseWrite(int[] permission) {
      if (permission != null) {
        for (int per : permission) {
          if (!writeList.contains(per)) {
            writeList.add(per);
          }
        }
      }
    }
  }

  /**
   * Unboxes each element in list order; a null list gives null.
   */
  private int[] toArray(List<Integer> list) {
    if (list == null) {
      return null;
    }
    int[] result = new int[list.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = list.get(i);
    }
    return result;
  }

}

/*
 * Builds fixed paths under the app's internal files directory for algorithm data files, the device
 * list and device images.
 */
package com.elranor.heartstudy.util;

import com.study.common.util.AppHolder;

public class StoragePaths {

    /**
     * Resolved once at class initialisation, so AppHolder must already hold the application before
     * any of these constants is first read.
     */
    public static final String filesDir = AppHolder.get().getFilesDir().getPath();

    public static final String algFilesDir = filesDir + "/alg_files";

    public static final String deviceListPath = filesDir + "/device/device_list.json";

    public static final String deviceImgDir = filesDir + "/device_img";

    public static final String supportIndicesPath = algFilesDir + "/supportIndices.txt";
    public static final String supportCoefPath = algFilesDir + "/supportCoef.txt";
    public static final String supportVectorsPath = algFilesDir + "/supportVectors.txt";
}

package com.study.heart;

import com.study.common.util.AppHolder;

/**
 * 算法相关文件路径类，用于管理各类算法模型及配置文件的存储路径
 * 包括支持向量等文件的路径定义
 */
public class AlgFilePaths {
    /**
     * 应用私有文件目录路径
     */
    public static final String filesDir = AppHolder.get().getFilesDir().getPath();

    /**
     * 算法文件存储目录路径
     */
    public static final String algFilesDir = filesDir+ "/alg_files";

    /**
     * 支持向量索引文件路径
     */
    public static final String supportIndicesPath = algFilesDir+ "/supportIndices.txt";

    /**
     * 支持向量系数文件路径
     */
    public static final String supportCoefPath = algFilesDir+ "/supportCoef.txt";

    /**
     * 支持向量数据文件路径
     */
    public static final String supportVectorsPath = algFilesDir+ "/supportVectors.txt";

    /**
     * p.model 文件路径
     */
    public static final String pModelPath = algFilesDir + "/p.model";

    /**
     * model 文件路径
     */
    public static final String modelPath = algFilesDir + "/model";
}

package com.study.heart.model.bean;

import com.study.heart.util.RiskHelper;

/**
 * 算法用于判断是否房颤的参数
 */
public class AFPredictionHistoryInfo {
    // 历史特征数量
    public static final int HIS_FEA_NUM = 6;
    // 最大历史记录数
    public static final int MAX_HIS_FEA_NUM = 50;
    // 历史测量结果最大数
    public static final int MAX_HIS_MEASURE_NUM = 50;
    // 最近房颤样本时刻的特征向量
    private double[] lastAfFeatures;
    // 最近房颤样本的时间
    private long lastAfTime;
    // 决策阈值
    private double threshold;
    // 最近一次计算阈值threshold的时间
    private long thresholdTime;
    // 上次测量时间
    private long lastMeasureTime;
    // 结果类型
    private int resultType;
    // 最近特征列表
    private MeasureFeature lastMeasureFeature;
    // 记录有效测量结果数量
    private int hisMeasureNum;
    // 测量记录
    private AFMeasureType[] hisMeasure;

    // 历史记录 当前特征位置
    private int hisFeaPos;
    // 记录历史特征数量
    private int hisFeaNum;
    // 历史风险特征数据
    private double[][] hisFea;

    // 构造函数
    public AFPredictionHistoryInfo() {
    }

    /**
     * @param lastAfTime          最近房颤样本的时间
     * @param lastMeasureTime     上次测量时间
     * @param resultType          结果类型
     * @param lastMeasureFeature  最近一次测量结果
     * @param hisMeasureNum       历史测量数量
     * @param hisMeasure          测量结果集合
     * @param hisFeaPos           当前特征位置
     * @param hisFeaNum           历史特征数量
     * @param hisFea              历史风险特征
     * @param lastAfFeatures      最后一次风险特征
     * @param threshold           阈值
     * @param thresholdTime       阈值时间
     */
    public AFPredictionHistoryInfo(long lastAfTime, long lastMeasureTime,
                                   int resultType, MeasureFeature lastMeasureFeature, int hisMeasureNum,
                                   AFMeasureType[] hisMeasure, int hisFeaPos, int hisFeaNum,
                                   double[][] hisFea, double[] lastAfFeatures, double threshold, long thresholdTime) {

        // Arrays and the feature object are kept by reference. Only hisFea is rounded, through
        // setHisFea below, and that rounding writes into the caller's array.
        this.lastAfTime = lastAfTime;
        this.lastMeasureTime = lastMeasureTime;
        this.resultType = resultType;
        this.lastMeasureFeature = lastMeasureFeature;

        this.hisMeasureNum = hisMeasureNum;
        this.hisMeasure = hisMeasure;
        this.hisFeaPos = hisFeaPos;
        this.hisFeaNum = hisFeaNum;
        this.lastAfFeatures = lastAfFeatures;

        this.threshold = threshold;
        this.thresholdTime = thresholdTime;

        this.setHisFea(hisFea);
    }

    /**
     * 默认初始化数据
     *
     * @return 数据
     */
    public static AFPredictionHistoryInfo getEmptyObject() {
        // Builds a zero-filled history: 50 measurement records of ten zero features each, a 50 by
        // 6 feature table and five zero AF features. Times, counts and threshold stay 0.
        AFPredictionHistoryInfo historyInfo = new AFPredictionHistoryInfo();

        historyInfo.lastMeasureFeature = new MeasureFeature();

        // Every slot gets its own AFMeasureType, so any of the 50 entries can be read without a
        // null check.
        historyInfo.hisMeasure = new AFMeasureType[MAX_HIS_MEASURE_NUM];
        for (int i = 0; i < MAX_HIS_MEASURE_NUM; i++) {
            historyInfo.hisMeasure[i] = new AFMeasureType();
        }

        historyInfo.hisFea = new double[MAX_HIS_FEA_NUM][HIS_FEA_NUM];
        // Five entries, the same size as the lazy default in getLastAfFeatures.
        historyInfo.lastAfFeatures = new double[5];

        return historyInfo;
    }

    /**
     * @return 上次有房颤时间
     */
    private long getLastAfTime() {
        return lastAfTime;
    }

    /**
     * @param lastAfTime 上次有房颤时间
     */
    private void setLastAfTime(long lastAfTime) {
        this.lastAfTime = lastAfTime;
    }

    /**
     * @return 上次测量时间
     */
    private long getLastMeasureTime() {
        return lastMeasureTime;
    }

    /**
     * @param lastMeasureTime 上次测量时间
     */
    private void setLastMeasureTime(long lastMeasureTime) {
        this.lastMeasureTime = lastMeasureTime;
    }

    /**
     * @return 上次测量结果
     */
    public MeasureFeature getLastMeasureFeature() {
        return lastMeasureFeature;
    }

    /**
     * @param lastMeasureFeature 上次测量结果
     */
    public void setLastMeasureFeature(MeasureFeature lastMeasureFeature) {
        this.lastMeasureFeature = lastMeasureFeature;
    }

    /**
     * @return 历史测量数量
     */
    public int getHisMeasureNum() {
        return hisMeasureNum;
    }

    /**
     * @param hisMeasureNum 历史测量数量
     */
    public void setHisMeasureNum(int hisMeasureNum) {
        this.hisMeasureNum = hisMeasureNum;
    }

    /**
     * @return 历史测量数据
     */
    public AFMeasureType[] getHisMeasure() {
        return hisMeasure;
    }

    /**
     * @param hisMeasure 历史测量数据
     */
    public void setHisMeasure(AFMeasureType[] hisMeasure) {
        this.hisMeasure = hisMeasure;
    }

    /**
     * @return 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
     */
    public int getResultType() {
        return resultType;
    }

    /**
     * @param resultType 结果类型 0 规律 / 1 不规律 / 2 无效 分析结果为5时作此项判断
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * 指向当前特征的指针
     *
     * @return 指针
     */
    private int getHisFeaPos() {
        return hisFeaPos;
    }

    /**
     * 指向当前特征的指针
     *
     * @param hisFeaPos 指针
     */
    private void setHisFeaPos(int hisFeaPos) {
        this.hisFeaPos = hisFeaPos;
    }

    /**
     * @return 历史特征数量
     */
    private int getHisFeaNum() {
        return hisFeaNum;
    }

    /**
     * @param hisFeaNum 历史特征数量
     */
    private void setHisFeaNum(int hisFeaNum) {
        this.hisFeaNum = hisFeaNum;
    }

    /**
     * 历史特征值，每条6个
     *
     * @return 特征值
     */
    private double[][] getHisFea() {
        return hisFea;
    }

    /**
     * 历史特征值，每条6个
     *
     * @param hisFea 特征值
     */
    private void setHisFea(double[][] hisFea) {
        // The reference is stored before any rounding, so a table of another shape is still kept,
        // just unrounded.
        this.hisFea = hisFea;
        // Rounds in place only when there are exactly MAX_HIS_FEA_NUM rows. A null table or any
        // other row count is stored untouched.
        if (hisFea != null && MAX_HIS_FEA_NUM == hisFea.length) {
            for (int i = 0; i < MAX_HIS_FEA_NUM; i++) {
                // Stops at the first null or wrong-length row. Earlier rows stay rounded, while
                // that row and all later ones keep their values as given.
                if (hisFea[i] == null || HIS_FEA_NUM != hisFea[i].length) {
                    return;
                }

                for (int j = 0; j < HIS_FEA_NUM; j++) {
                    this.hisFea[i][j] = RiskHelper.roundRisk(hisFea[i][j]);
                }
            }
        }
    }

    /**
     * @return 最近期的房颤特征
     */
    public double[] getLastAfFeatures() {
        // A null array, as after the no-argument constructor, is replaced by five zeros that are
        // kept for later calls.
        if (lastAfFeatures == null) {
            lastAfFeatures = new double[5];
        }
        return lastAfFeatures;
    }

    /**
     * @param lastAfFeatures 最近期的房颤特征
     */
    public void setLastAfFeatures(double[] lastAfFeatures) {
        this.lastAfFeatures = lastAfFeatures;
    }

    /**
     * @return 最新的阈值
     */
    public double getThreshold() {
        return threshold;
    }

    /**
     * @param threshold 阈值
     */
    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * @return 阈值时间
     */
    public long getThresholdTime() {
        return thresholdTime;
    }

    /**
     * @param thresholdTime 阈值时间
     */
    public void setThresholdTime(long thresholdTime) {
        this.thresholdTime = thresholdTime;
    }
}

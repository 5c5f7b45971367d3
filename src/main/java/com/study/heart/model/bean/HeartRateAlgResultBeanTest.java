/*
 * Holds a wider algorithm result than HeartRateAlgResultBean: float heart-rate values, a data
 * buffer, a prediction byte and probability, a feature array with a separate length, and motion
 * and beat-classification fields. The three constructors share the same first fifteen arguments;
 * only the twenty-argument one sets afFlag, premFlag, isPremBeat and premPredictProb, the
 * sixteen-argument one adds only sportStatus, and the rest keep Java's default zero. Arrays are
 * cloned on every set and get, and a null array reads back as an empty one.
 */
package com.study.heart.model.bean;

public class HeartRateAlgResultBeanTest {

	private int[] array_hr_idx;//心律下标，用于数据为心电数据时，标记array_hr中实际心律值的下标；Hr数据或装备其它错误时，用于标记心律数值的下标数据长度
	private byte[] array_type_idx;//用于数据为心电数据时，array_type_idx保存各个心跳的类型；Hr数据时，用于保存array_hr中各值之间的时间差，单位秒
	private byte predict_value;//算法滤波后的标志位
	private byte algRstFlag;//算法结果标识位，用于标识进行了哪些算法
	private int array_hr_len;//array_hr的长度
	private float[] array_hr;//心率数值，当序列是心电数据时，array_hr代表 各个心跳对应的hr;循环Buffer，当存在心律数据时，array_hr_idx代表有效心律值的下标
	/**
	 * Float field with two setters, one taking a float and one taking a byte.
	 */
	private float predict_prob;//算法滤波前的房颤概率
	private double[] array_inside_rr;//用于数据为心电数据时，Inside_rr代表相邻心跳中间的RR间期数据；Hr数据时，用于保存array_hr中各值之间的时间差，单位秒（这些数据为了计算准确性被扩大到采样率相关后的整型数据，不可提供外部使用，仅用于算法内部和采样率相关的计算）
	private double[] array_outside_rr;//用于数据为心电数据时，outside_rr代表相邻心跳剩余的RR间期数据；Hr数据时，用于保存array_hr中各值之间的时间差，单位秒（这些数据为了计算准确性被扩大到采样率相关后的整型数据，不可提供外部使用，仅用于算法内部和采样率相关的计算）
	private int[] rriDataIdx; //原始rri数据映射到array_inside_rr和array_outside_rr数组中的标记位
	private byte[] sqiDataIdx; //原始sqi均值数据映射到array_inside_rr和array_outside_rr数组中的标记位
	private PointClone points[];//算法输入buffer内，各个心跳点距离前个点的偏移点数

	private float[] array_hr_data;//算法数据buffer

	private double[] feature;//算法中提取的feature
	/**
	 * Stored apart from feature; neither the constructors nor setFeature update it, so after
	 * setFeature(new double[10]) getFeatureLen() still returns the earlier value.
	 */
	private short featureLen;//feature的长度，当featureLen为0时，feature为空

	private int sportStatus;//是否在运动，0、未运动，1、正在运动
	private byte afFlag;//房颤标识，0不房颤
	private byte premFlag;//早博标识，0未发生早博
	private byte isPremBeat;//此拍是否为早博，0非早博，1早博
	private float premPredictProb;//早博的预测概率，判断isPremBeat依据

	/**
	 * The only constructor that assigns afFlag, premFlag, isPremBeat and premPredictProb; each
	 * non-null array is cloned and null arrays stay null.
	 */
	public HeartRateAlgResultBeanTest(float[] array_hr_data, byte predict_value, float predict_prob, double[] feature,
			short featureLen, float[] array_hr, int[] array_hr_idx, byte[] array_type_idx, int array_hr_len,
			double[] array_inside_rr, double[] array_outside_rr, int[] rriDataIdx, byte[] sqiDataIdx, byte algRstFlag,
                                          PointClone[] points, int sportStatus, byte afFlag, byte premFlag, byte isPremBeat, float premPredictProb) {
		super();
		// Each array follows the same pattern: clone it when non-null so the caller's later writes
		// do not reach the bean, otherwise store null.
		if(array_hr_data != null){
			this.array_hr_data = array_hr_data.clone();
		}else{
			this.array_hr_data = null;
		}
		this.predict_value = predict_value;
		this.predict_prob = predict_prob;
		if (feature != null) {
			this.feature = feature.clone();
		}else{
			this.feature = null;
		}
		this.featureLen = featureLen;
		if (array_hr != null) {
			this.array_hr = array_hr.clone();
		}else{
			this.array_hr = null;
		}
		if (array_hr_idx != null) {
			this.array_hr_idx = array_hr_idx.clone();
		}else{
			this.array_hr_idx = null;
		}
		if (array_type_idx != null) {
			this.array_type_idx = array_type_idx.clone();
		}else{
			this.array_type_idx = null;
		}
		this.array_hr_len = array_hr_len;
		if (array_inside_rr != null) {
			this.array_inside_rr = array_inside_rr.clone();
		}else{
			this.array_inside_rr = null;
		}
		if (array_outside_rr != null) {
			this.array_outside_rr = array_outside_rr.clone();
		}else{
			this.array_outside_rr = null;
		}
		if (rriDataIdx != null) {
			this.rriDataIdx = rriDataIdx.clone();
		}else{
			this.rriDataIdx = null;
		}
		if (sqiDataIdx != null) {
			this.sqiDataIdx = sqiDataIdx.clone();
		}else{
			this.sqiDataIdx = null;
		}
		this.algRstFlag = algRstFlag;
		if (points != null) {
			this.points = points.clone();
		}else{
			this.points = null;
		}
		this.sportStatus = sportStatus;
		this.afFlag = afFlag;
		this.premFlag = premFlag;
		this.isPremBeat = isPremBeat;
		this.premPredictProb = premPredictProb;
	}

	/**
	 * Fifteen-argument form: sportStatus, afFlag, premFlag, isPremBeat and premPredictProb are not
	 * assigned and keep their default 0 or 0.0f. Its order of assignments differs from the full
	 * constructor, but each field is written once, so the order has no effect.
	 */
	public HeartRateAlgResultBeanTest(float[] array_hr_data, byte predict_value, float predict_prob, double[] feature,
			short featureLen, float[] array_hr, int[] array_hr_idx, byte[] array_type_idx, int array_hr_len,
			double[] array_inside_rr, double[] array_outside_rr, int[] rriDataIdx, byte[] sqiDataIdx, byte algRstFlag,
			PointClone[] points) {
		super();
		this.predict_value = predict_value;
		this.predict_prob = predict_prob;
		this.featureLen = featureLen;
		this.array_hr_len = array_hr_len;
		this.algRstFlag = algRstFlag;
		if (array_hr != null) {
			this.array_hr = array_hr.clone();
		}else{
			this.array_hr = null;
		}
		if (array_hr_idx != null) {
			this.array_hr_idx = array_hr_idx.clone();
		}else{
			this.array_hr_idx = null;
		}
		if (array_type_idx != null) {
			this.array_type_idx = array_type_idx.clone();
		}else{
			this.array_type_idx = null;
		}
		if (array_inside_rr != null) {
			this.array_inside_rr = array_inside_rr.clone();
		}else{
			this.array_inside_rr = null;
		}
		if (array_outside_rr != null) {
			this.array_outside_rr = array_outside_rr.clone();
		}else{
			this.array_outside_rr = null;
		}
		if (rriDataIdx != null) {
			this.rriDataIdx = rriDataIdx.clone();
		}else{
			this.rriDataIdx = null;
		}
		if (sqiDataIdx != null) {
			this.sqiDataIdx = sqiDataIdx.clone();
		}else{
			this.sqiDataIdx = null;
		}
		if(array_hr_data != null){
			this.array_hr_data = array_hr_data.clone();
		}else{
			this.array_hr_data = null;
		}
		if (feature != null) {
			this.feature = feature.clone();
		}else{
			this.feature = null;
		}
		if (points != null) {
			this.points = points.clone();
		}else{
			this.points = null;
		}
	}

	/**
	 * Sixteen-argument form adds only sportStatus; the four beat-classification fields stay at 0,
	 * so a caller that needs them must call their setters after construction.
	 */
	public HeartRateAlgResultBeanTest(float[] array_hr_data, byte predict_value, float predict_prob, double[] feature,
			short featureLen, float[] array_hr, int[] array_hr_idx, byte[] array_type_idx, int array_hr_len,
			double[] array_inside_rr, double[] array_outside_rr, int[] rriDataIdx, byte[] sqiDataIdx, byte algRstFlag,
                                      PointClone[] points, int sportStatus) {
		super();
		this.predict_value = predict_value;
		this.predict_prob = predict_prob;
		this.featureLen = featureLen;
		this.array_hr_len = array_hr_len;
		this.algRstFlag = algRstFlag;
		this.sportStatus = sportStatus;
		if (array_hr != null) {
			this.array_hr = array_hr.clone();
		}else{
			this.array_hr = null;
		}
		if (array_hr_idx != null) {
			this.array_hr_idx = array_hr_idx.clone();
		}else{
			this.array_hr_idx = null;
		}
		if (array_type_idx != null) {
			this.array_type_idx = array_type_idx.clone();
		}else{
			this.array_type_idx = null;
		}
		if (array_inside_rr != null) {
			this.array_inside_rr = array_inside_rr.clone();
		}else{
			this.array_inside_rr = null;
		}
		if (array_outside_rr != null) {
			this.array_outside_rr = array_outside_rr.clone();
		}else{
			this.array_outside_rr = null;
		}
		if (rriDataIdx != null) {
			this.rriDataIdx = rriDataIdx.clone();
		}else{
			this.rriDataIdx = null;
		}
		if (sqiDataIdx != null) {
			this.sqiDataIdx = sqiDataIdx.clone();
		}else{
			this.sqiDataIdx = null;
		}
		if(array_hr_data != null){
			this.array_hr_data = array_hr_data.clone();
		}else{
			this.array_hr_data = null;
		}
		if (feature != null) {
			this.feature = feature.clone();
		}else{
			this.feature = null;
		}
		if (points != null) {
			this.points = points.clone();
		}else{
			this.points = null;
		}
	}

	public byte getAlgRstFlag() {
		return algRstFlag;
	}

	public void setAlgRstFlag(byte algRstFlag) {
		this.algRstFlag = algRstFlag;
	}

	/**
	 * Returns float values, unlike the double[] of HeartRateAlgResultBean, so moving data between
	 * the two beans needs an element-by-element conversion.
	 */
	public float[] getArray_hr() {
		if (array_hr != null) {
			return array_hr.clone();
		}
		return new float[0];
	}

	public void setArray_hr(float[] array_hr) {
		if (array_hr != null) {
			this.array_hr = array_hr.clone();
		} else {
			this.array_hr = null;
		}
	}

	public int[] getArray_hr_idx() {
		if (array_hr_idx != null) {
			return array_hr_idx.clone();
		}
		return new int[0];
	}

	/**
	 * Stores a copy; a null argument clears the field, after which getArray_hr_idx() returns
	 * int[0].
	 */
	public void setArray_hr_idx(int[] array_hr_idx) {
		if (array_hr_idx != null) {
			this.array_hr_idx = array_hr_idx.clone();
		} else {
			this.array_hr_idx = null;
		}
	}

	public byte[] getArray_type_idx() {
		if (array_type_idx != null) {
			return array_type_idx.clone();
		}
		return new byte[0];
	}

	public void setArray_type_idx(byte[] array_type_idx) {
		if (array_type_idx != null) {
			this.array_type_idx = array_type_idx.clone();
		} else {
			this.array_type_idx = null;
		}
	}

	/**
	 * Returned as stored; it is not checked against getArray_hr().length.
	 */
	public int getArray_hr_len() {
		return array_hr_len;
	}

	public void setArray_hr_len(int array_hr_len) {
		this.array_hr_len = array_hr_len;
	}

	public double[] getArray_inside_rr() {
		if (array_inside_rr != null) {
			return array_inside_rr.clone();
		}
		return new double[0];
	}

	public void setArray_inside_rr(double[] array_inside_rr) {
		if (array_inside_rr != null) {
			this.array_inside_rr = array_inside_rr.clone();
		} else {
			this.array_inside_rr = null;
		}
	}

	public double[] getArray_outside_rr() {
		if (array_outside_rr != null) {
			return array_outside_rr.clone();
		}
		return new double[0];
	}

	public void setArray_outside_rr(double[] array_outside_rr) {
		if (array_outside_rr != null) {
			this.array_outside_rr = array_outside_rr.clone();
		}else{
			this.array_outside_rr = null;
		}
	}

	public int[] getRriDataIdx() {
		if (rriDataIdx != null) {
			return rriDataIdx.clone();
		}
		return new int[0];
	}

	public void setRriDataIdx(int[] rriDataIdx) {
		if (rriDataIdx != null) {
			this.rriDataIdx = rriDataIdx.clone();
		}else{
			this.rriDataIdx = null;
		}
	}

	public byte[] getSqiDataIdx() {
		if (sqiDataIdx != null) {
			return sqiDataIdx.clone();
		}
		return new byte[0];
	}

	/**
	 * After setting null, reading gives byte[0], so the getter cannot show whether the field is
	 * null or empty.
	 */
	public void setSqiDataIdx(byte[] sqiDataIdx) {
		if (sqiDataIdx != null) {
			this.sqiDataIdx = sqiDataIdx.clone();
		} else {
			this.sqiDataIdx = null;
		}
	}
	
	/**
	 * Each call clones the whole buffer, so reading it inside a loop copies it every time; a null
	 * buffer reads as float[0].
	 */
	public float[] getArray_hr_data() {
		if (array_hr_data != null) {
			return array_hr_data.clone();
		}
		return new float[0];
	}

	public void setArray_hr_data(float[] array_hr_data) {
		if (array_hr_data != null) {
			this.array_hr_data = array_hr_data.clone();
		} else {
			this.array_hr_data = null;
		}
	}
	
	/**
	 * Returns the raw signed byte; for example, a value stored as (byte) 200 reads back as -56.
	 */
	public byte getPredict_value() {
		return predict_value;
	}

	public void setPredict_value(byte predict_value) {
		this.predict_value = predict_value;
	}
	
	/**
	 * Returns a copy whose length is that of the stored array, which need not equal
	 * getFeatureLen().
	 */
	public double[] getFeature() {
		if (feature != null) {
			return feature.clone();
		}
		return new double[0];
	}

	public void setFeature(double[] feature) {
		if (feature != null) {
			this.feature = feature.clone();
		} else {
			this.feature = null;
		}
	}
	
	/**
	 * Returned as set; a value of 0 does not clear feature, which may still hold data.
	 */
	public short getFeatureLen() {
		return featureLen;
	}

	public void setFeatureLen(short featureLen) {
		this.featureLen = featureLen;
	}
	
	public float getPredict_prob() {
		return predict_prob;
	}

	/**
	 * The byte is widened to float, so passing (byte) 1 stores 1.0f; only an argument of static
	 * type byte selects this overload, while an int literal such as 1 goes to the float version.
	 */
	public void setPredict_prob(byte predict_prob) {
		this.predict_prob = predict_prob;
	}
	public void setPredict_prob(float predict_prob) {
		this.predict_prob = predict_prob;
	}
	
	/**
	 * Shallow copy: the returned array is new, but its PointClone elements are the ones the bean
	 * holds.
	 */
	public PointClone[] getPoints() {
		if (points != null) {
			return points.clone();
		}
		return new PointClone[0];
	}

	public void setPoints(PointClone[] points) {
		if (points != null) {
			this.points = points.clone();
		}else{
			this.points = null;
		}
	}

	/**
	 * Returns 0 when the bean came from the fifteen-argument constructor and setSportStatus was
	 * never called.
	 */
	public int getSportStatus() {
		return sportStatus;
	}

	public void setSportStatus(int sportStatus) {
		this.sportStatus = sportStatus;
	}

	/**
	 * Like premFlag, isPremBeat and premPredictProb, this is set only by the twenty-argument
	 * constructor or its setter; otherwise it reads 0.
	 */
	public byte getAfFlag() {
		return afFlag;
	}

	public void setAfFlag(byte afFlag) {
		this.afFlag = afFlag;
	}

	public byte getPremFlag() {
		return premFlag;
	}

	public void setPremFlag(byte premFlag) {
		this.premFlag = premFlag;
	}

	public byte getIsPremBeat() {
		return isPremBeat;
	}

	public void setIsPremBeat(byte isPremBeat) {
		this.isPremBeat = isPremBeat;
	}

	/**
	 * Stored and returned without range checks; isPremBeat is not derived from it here.
	 */
	public float getPremPredictProb() {
		return premPredictProb;
	}

	public void setPremPredictProb(float premPredictProb) {
		this.premPredictProb = premPredictProb;
	}
}

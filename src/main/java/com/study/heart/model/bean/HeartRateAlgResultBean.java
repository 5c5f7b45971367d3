/*
 * Carries the outputs of a heart-rate algorithm run: per-beat values, index and type arrays, two
 * RR arrays, two mapping arrays, a point array and a flag byte. Every array is cloned on the way
 * in, through the constructor and the setters, and again on the way out through the getters, so a
 * caller and the bean never share one array object. A null array is stored as null but read back
 * as a fresh zero-length array, so the getters never return null. Cloning the points array is
 * shallow, so the PointClone elements themselves are shared.
 */
package com.study.heart.model.bean;

public class HeartRateAlgResultBean {

	private double[] array_hr;//心率数值，当序列是心电数据时，array_hr代表 各个心跳对应的hr;循环Buffer，当存在心律数据时，array_hr_idx代表有效心律值的下标
	private int[] array_hr_idx;//心律下标，用于数据为心电数据时，标记array_hr中实际心律值的下标；Hr数据或装备其它错误时，用于标记心律数值的下标数据长度
	private byte[] array_type_idx;//用于数据为心电数据时，array_type_idx保存各个心跳的类型；Hr数据时，用于保存array_hr中各值之间的时间差，单位秒
	/**
	 * Kept apart from the arrays and never checked against array_hr.length, so it can differ from
	 * the length of what getArray_hr() returns.
	 */
	private int array_hr_len;//array_hr的长度
	private double[] array_inside_rr;//用于数据为心电数据时，Inside_rr代表相邻心跳中间的RR间期数据；Hr数据时，用于保存array_hr中各值之间的时间差，单位秒（这些数据为了计算准确性被扩大到采样率相关后的整型数据，不可提供外部使用，仅用于算法内部和采样率相关的计算）
	private double[] array_outside_rr;//用于数据为心电数据时，outside_rr代表相邻心跳剩余的RR间期数据；Hr数据时，用于保存array_hr中各值之间的时间差，单位秒（这些数据为了计算准确性被扩大到采样率相关后的整型数据，不可提供外部使用，仅用于算法内部和采样率相关的计算）
	private int[] rriDataIdx; //原始rri数据映射到array_inside_rr和array_outside_rr数组中的标记位
	private byte[] sqiataIdx; //原始sqi均值数据映射到array_inside_rr和array_outside_rr数组中的标记位
	private byte algRstFlag;//算法结果标识位，用于标识进行了哪些算法
	private PointClone points[];//算法输入buffer内，各个心跳点距离前个点的偏移点数

	/**
	 * Copies each non-null array argument; the else branches only restate the default null, so
	 * passing null leaves that field null.
	 */
	public HeartRateAlgResultBean(double[] array_hr, int[] array_hr_idx, byte[] array_type_idx, int array_hr_len,
                                  double[] array_inside_rr, double[] array_outside_rr, int[] rriDataIdx, byte[] sqiataIdx,
                                  byte algRstFlag, PointClone[] points) {
		super();
		this.array_hr_len = array_hr_len;
		this.algRstFlag = algRstFlag;
		if (array_hr != null) {
			this.array_hr = array_hr.clone();
		} else {
			this.array_hr = null;
		}
		if (array_hr_idx != null) {
			this.array_hr_idx = array_hr_idx.clone();
		} else {
			this.array_hr_idx = null;
		}
		if (array_type_idx != null) {
			this.array_type_idx = array_type_idx.clone();
		} else {
			this.array_type_idx = null;
		}
		if (array_inside_rr != null) {
			this.array_inside_rr = array_inside_rr.clone();
		} else {
			this.array_inside_rr = null;
		}
		if (array_outside_rr != null) {
			this.array_outside_rr = array_outside_rr.clone();
		} else {
			this.array_outside_rr = null;
		}
		if (rriDataIdx != null) {
			this.rriDataIdx = rriDataIdx.clone();
		} else {
			this.rriDataIdx = null;
		}
		if (sqiataIdx != null) {
			this.sqiataIdx = sqiataIdx.clone();
		} else {
			this.sqiataIdx = null;
		}
		if (points != null) {
			this.points = points.clone();
		} else {
			this.points = null;
		}
	}

	/**
	 * The flag byte is stored and returned without masking or checks.
	 */
	public byte getAlgRstFlag() {
		return algRstFlag;
	}

	public void setAlgRstFlag(byte algRstFlag) {
		this.algRstFlag = algRstFlag;
	}

	/**
	 * Returns a copy, so writing into the result does not change the bean; for example, after
	 * setArray_hr(null) this returns a length-0 array rather than null, and each call allocates a
	 * new array.
	 */
	public double[] getArray_hr() {
		if (array_hr != null) {
			return array_hr.clone();
		}
		return new double[0];
	}

	public void setArray_hr(double[] array_hr) {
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

	/**
	 * Same copy-on-set rule as the other array setters: later writes to the caller's array are not
	 * seen by the bean.
	 */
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

	/**
	 * Returns a fresh copy on each call, so two results compared with == are never the same object
	 * even when their contents are equal.
	 */
	public byte[] getSqiataIdx() {
		if (sqiataIdx != null) {
			return sqiataIdx.clone();
		}
		return new byte[0];
	}

	public void setSqiataIdx(byte[] sqiataIdx) {
		if (sqiataIdx != null) {
			this.sqiataIdx = sqiataIdx.clone();
		}else{
			this.sqiataIdx = null;
		}
	}

	/**
	 * Copies only the array of references; changing a PointClone obtained here changes the one the
	 * bean holds.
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

}

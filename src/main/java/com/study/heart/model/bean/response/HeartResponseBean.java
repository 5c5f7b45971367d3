package com.study.heart.model.bean.response;

/**
 * 上传心率分析结果的返回，成功时不带需要读取的内容
 */
public class HeartResponseBean {
}

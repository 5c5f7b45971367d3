package com.elranor.heartstudy.model.bean.request;

/**
 * 项目状态请求
 */
public class ProjectStatusRequestBean {
}

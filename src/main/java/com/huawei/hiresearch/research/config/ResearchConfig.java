package com.huawei.hiresearch.research.config;

/**
 * 研究项目配置: the project code the questionnaire, article and schedule providers work for
 */
public class ResearchConfig {
    private final String projectCode;

    public ResearchConfig(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}

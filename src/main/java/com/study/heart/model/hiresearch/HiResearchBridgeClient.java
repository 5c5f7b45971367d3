package com.study.heart.model.hiresearch;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.HiResearchBridgeStack;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.study.heart.HeartConfig;

import java.util.concurrent.TimeUnit;

public class HiResearchBridgeClient extends HiResearchBridgeStack {


    public HiResearchBridgeClient(Context context) {

        BridgeManager2.init(context);
        ResearchManager2.init(context);

        initStudyProject(context, HeartConfig.environmentName);
        initStudyProject(context, "apneastudy");
    }


    private void initStudyProject(Context context, String projectCode) {

        //http
        HttpClientConfig httpClientConfig = new HttpClientConfig(30L, 30L, 30L, TimeUnit.SECONDS);
        httpClientConfig.setMaxRequests(128);
        httpClientConfig.setMaxRequestsPerHost(10);


        //BridgeManager
        BridgeConfig bridgeConfig = new BridgeConfig(context);
        if (HeartConfig.isEnabled()) {
            bridgeConfig.setEnv(2);
        } else {
            bridgeConfig.setEnv(1);
        }

        bridgeConfig.setBaseUrl(HeartConfig.BASE_URL);

        bridgeConfig.setProjectCode(projectCode);
        BridgeManager2.getInstance().addStudyProject(httpClientConfig, bridgeConfig);

        //ResearchManager
        ResearchConfig researchConfig = new ResearchConfig(projectCode);
        ResearchManager2.getInstance().addStudyProject(researchConfig);
    }
}

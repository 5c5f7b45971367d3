/*
 * Sets up the bridge and research registries and registers two study projects in them: the one
 * named by HeartConfig.environmentName, which AppContext looks up, and "apneastudy". Each project
 * gets the same HTTP settings and base URL, with its own project code.
 */
package com.study.heart.model.hiresearch;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.HiResearchBridgeStack;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.research.ResearchManagerRegistry;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.study.heart.HeartConfig;

import java.util.concurrent.TimeUnit;

public class HiResearchBridgeClient extends HiResearchBridgeStack {


    public HiResearchBridgeClient(Context context) {

        // Both registries are initialized first because initStudyProject adds projects to their
        // instances.
        BridgeManagerRegistry.init(context);
        ResearchManagerRegistry.init(context);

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
        // The value passed to setEnv depends only on HeartConfig.isEnabled.
        if (HeartConfig.isEnabled()) {
            bridgeConfig.setEnv(2);
        } else {
            bridgeConfig.setEnv(1);
        }

        bridgeConfig.setBaseUrl(HeartConfig.BASE_URL);

        bridgeConfig.setProjectCode(projectCode);
        BridgeManagerRegistry.getInstance().addStudyProject(httpClientConfig, bridgeConfig);

        //ResearchManager
        ResearchConfig researchConfig = new ResearchConfig(projectCode);
        ResearchManagerRegistry.getInstance().addStudyProject(researchConfig);
    }
}

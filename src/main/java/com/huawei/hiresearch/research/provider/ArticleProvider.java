/*
 * Gives article and banner data for one project. The constructor looks up the project's
 * BridgeManager by code and keeps its BridgeService. Each public method forwards to a single
 * BridgeService call and returns that Observable without adding operators.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.SingleArticleInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.PageInfo;

/**
 * 文章Provider
 */
public class ArticleProvider extends SignatureVerify {
    private final String projectCode;
    private final BridgeManager bridgeManager;
    private final BridgeService bridgeService;

    /**
     * 文章Provider
     *
     * @param context context
     * @param projectCode projectCode
     */
    public ArticleProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        bridgeManager = BridgeManagerRegistry.getInstance(projectCode);
        // The service is looked up once and kept in a final field, so every call on this provider
        // goes through the same BridgeService instance.
        bridgeService = bridgeManager.getBridgeService();
    }

    /**
     * 文章列表信息
     *
     * @param info 分页参数
     * @return 文章列表信息
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getArticleList(PageInfo info) {
        // This behaves like the two-argument overload with a null articleType. info must be
        // non-null, and the page size goes before the current page.
        return bridgeService.getArticleList(info.getPageSize(), info.getCurrentPage(), null);
    }

    /**
     * 文章列表信息
     *
     * @param info 分页参数
     * @param articleType 文章类型
     * @return 文章列表信息
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getArticleList(PageInfo info, String articleType) {
        return bridgeService.getArticleList(info.getPageSize(), info.getCurrentPage(), articleType);
    }

    /**
     * Banner列表
     *
     * @return Banner列表
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getBannerList() {
        // This returns ArticleInfoResp, while getBannerList2 returns the separate BannerResp type.
        return bridgeService.getBannerList();
    }

    /**
     * Banner列表2
     *
     * @return Banner列表
     */
    @SignatureTrace
    public Observable<BannerResp> getBannerList2() {
        return bridgeService.getBannerList2();
    }

    /**
     * 弹窗文章
     *
     * @return 弹窗文章
     */
    @SignatureTrace
    public Observable<SingleArticleInfoResp> getDialogArticle() {
        return bridgeService.getDialogArticle();
    }
}

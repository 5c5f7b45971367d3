/*
 * Exposes study participation operations (joining, binding an account, checking and signing
 * consents, quitting, uploading a device token and account info) and delegates each one to
 * BridgeService or AuthenticationService. Methods marked @SignatureTrace first build an AspectJ
 * JoinPoint from a descriptor prepared once in the static initializer. They pass it to
 * SignatureAspect.onSignVerifyMethod and only then call the service. Unmarked methods delegate
 * directly. Apart from isConsented, which answers synchronously, each method returns the service's
 * Observable unchanged.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureAspect;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StudyProjectProvider extends SignatureVerify {

    /**
     * One static join point descriptor for each of the five traced methods. The static initializer
     * fills them once and all instances share them. Each traced method hands its own descriptor to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart joinStaticPart = null;
    private static JoinPoint.StaticPart bindHwAccountStaticPart = null;
    private static JoinPoint.StaticPart isConsentedStaticPart = null;
    private static JoinPoint.StaticPart quitStaticPart = null;
    private static JoinPoint.StaticPart uploadHwAccountInfoStaticPart = null;

    static {
        // The Factory describes each method by name, declaring type, parameter type, parameter
        // name and return type, all as plain strings. Renaming a traced method or changing its
        // parameters does not update these strings; they have to be edited by hand to match.
        Factory factory = new Factory("StudyProjectProvider.java", StudyProjectProvider.class);
        joinStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "join",
                        "com.huawei.hiresearch.bridge.provider.StudyProjectProvider",
                        "com.huawei.hiresearch.bridge.model.bridge.JoinReq",
                        "joinReq", "", "io.reactivex.Observable"),64);
        bindHwAccountStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindHwAccount", "com.huawei.hiresearch.bridge.provider.StudyProjectProvider",
                        "com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo", "bindBody", "",
                        "io.reactivex.Observable"), 83);
        isConsentedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("21", "isConsented", "com.huawei.hiresearch.bridge.provider.StudyProjectProvider",
                        "", "", "", "boolean"), 93);
        quitStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "quit", "com.huawei.hiresearch.bridge.provider.StudyProjectProvider", "", "",
                        "", "io.reactivex.Observable"), 103);
        uploadHwAccountInfoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "uploadHwAccountInfo", "com.huawei.hiresearch.bridge.provider.StudyProjectProvider",
                        "com.huawei.hiresearch.bridge.model.authentication.HWSignIn", "signIn", "",
                        "io.reactivex.Observable"), 126);
    }

    private final AuthenticationService authenticationService;
    private final CommonService commonService;
    private final BridgeService bridgeService;

    /**
     * The services are held final and never replaced after construction. The Context goes only to
     * SignatureVerify.
     */
    public StudyProjectProvider(Context context, AuthenticationService authenticationService,
                                CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.authenticationService = authenticationService;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    @SignatureTrace
    public Observable<JoinInfoResp> join(JoinReq joinReq) {
        // The join point uses this as both the executing object and the target, with the request
        // as its one argument. It is handed to the aspect before any dispatch, so verification
        // runs even for requests that end up unhandled.
        JoinPoint makeJP = Factory.makeJP(joinStaticPart, this, this, joinReq);
        SignatureAspect.aspectOf().onSignVerifyMethod(makeJP);

        // Dispatch goes by the request's runtime class in this order. If one of these types
        // extended another, the earlier check would win.
        if (joinReq instanceof MobileJoinInfo) {
            return bridgeService.joinByMobile((MobileJoinInfo) joinReq);
        }

        if (joinReq instanceof HWJoinInfo) {
            return bridgeService.joinByHwAccount((HWJoinInfo) joinReq);
        }

        if (joinReq instanceof HWMobileJoinIn) {
            return bridgeService.joinByHwMobileAccount((HWMobileJoinIn) joinReq);
        }

        // Any other JoinReq subtype, and a null request (instanceof is false for null), yields
        // null instead of an Observable. Callers have to check for null before subscribing.
        return null;
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindBody) {
        // Same pattern as join: the bind body is recorded as the join point argument before the
        // service call.
        JoinPoint makeJP = Factory.makeJP(bindHwAccountStaticPart, this, this, bindBody);
        SignatureAspect.aspectOf().onSignVerifyMethod(makeJP);
        return bridgeService.bindHwAccount(bindBody);
    }

    /**
     * Not traced: no join point is built, and the list goes straight to the service.
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> consents) {
        return bridgeService.signInformedConsents(consents);
    }

    public Observable<InformedConsentResp> getInformedConsents() {
        return bridgeService.getInformedConsents();
    }

    @SignatureTrace
    public synchronized boolean isConsented() {
        JoinPoint makeJP = Factory.makeJP(isConsentedStaticPart, this, this);
        SignatureAspect.aspectOf().onSignVerifyMethod(makeJP);
        return authenticationService.isConsented();
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> quit() {
        // Like isConsented, quit builds an argument-free join point before delegating.
        JoinPoint makeJP = Factory.makeJP(quitStaticPart, this, this);
        SignatureAspect.aspectOf().onSignVerifyMethod(makeJP);
        return bridgeService.quit();
    }

    /**
     * Not traced: the token reaches the service without any aspect call.
     */
    public Observable<HttpMessageResponse> uploadDeviceToken(String deviceToken) {
        return bridgeService.uploadDeviceToken(deviceToken);
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> uploadHwAccountInfo(@NonNull HWSignIn signIn) {
        // @NonNull is only an annotation here and nothing checks it. signIn goes unchanged to both
        // the join point and the service.
        JoinPoint makeJP = Factory.makeJP(uploadHwAccountInfoStaticPart, this, this, signIn);
        SignatureAspect.aspectOf().onSignVerifyMethod(makeJP);
        return bridgeService.uploadHwAccountInfo(signIn);
    }
}

package com.study.heart.manager;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.heart.core.convert.BeanConverter;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.db.OtherCyclePPGBean;
import com.study.heart.model.bean.request.PPGDrawDataBean;
import com.study.heart.model.bean.response.DailyPPGDrawDataResultBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.bean.request.ConcernRequestBean;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.model.bean.response.AddConcernResp;
import com.study.heart.model.bean.response.AnalyticsStatisticsBean;
import com.study.heart.module.HeartStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Following a family member through the server (jobs 84-87): a follow request by phone number,
 * the followed person's list of requests, accepting it, and the follower's list and view of the
 * followed person's data; only an accepted follower may see it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartCoreConcernTest {
    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    /**
     * A HeartClient callback that keeps the answer: the data, or the ApiResponse of a failure. Made
     * as an anonymous subclass, whose type argument tells the client what to parse.
     */
    private abstract static class Answer<T> extends SimpleCallback<T> {
        private final AtomicReference<Object> answer = new AtomicReference<>();

        @Override
        public void onSuccess(T data) {
            answer.set(data == null ? Boolean.TRUE : data);
        }

        @Override
        public void onError(ApiResponse error) {
            answer.set(error);
        }

        Object await() throws InterruptedException {
            idleUntil(() -> answer.get() != null);
            return answer.get();
        }
    }

    /** Another user on this phone: logged in, and the follow lists loaded as MainActivity and the follow screens load them. */
    private static void switchTo(String phone) throws Exception {
        HeartStart.logIn(phone);
        ConcernManager.getInstance().initialize();
        ConcernManager.getInstance().fetchConcernInfo();
        idleUntil(() -> ConcernManager.getInstance().isConcernLoaded());
    }

    @Test
    public void acceptedFollowRequestLetsTheFollowerSeeTheData() throws Exception {
        String parent = HeartStart.start();
        String stranger = HeartStart.start();
        String child = HeartStart.start();

        // job 84: the phone number has joined the study (PhoneCheckPresenter), then the request (AddConcernPresenterImpl)
        Map<String, String> phone = new HashMap<>();
        phone.put("phone", parent);
        Answer<BaseResponseBean> joined = new Answer<BaseResponseBean>() { };
        HeartClient.getInstance().isRegistHeartstudy(phone, joined);
        assertTrue(joined.await() instanceof BaseResponseBean);
        ConcernRequestBean request = new ConcernRequestBean();
        request.setPhone(parent);
        request.setRemark("dad");
        request.setMessage("it is me");
        Answer<AddConcernResp> added = new Answer<AddConcernResp>() { };
        HeartClient.getInstance().addConcern(request, added);
        AddConcernResp resp = (AddConcernResp) added.await();
        ConcernManager.getInstance().addConcern(resp, "dad");
        String parentId = resp.getUniqueId();

        // job 85: the parent sees the request and accepts it (ProcessingConcernPresenterImpl)
        switchTo(parent);
        assertEquals(1, ConcernManager.getInstance().getRequireCareMeList().size());
        String childId = ConcernManager.getInstance().getRequireCareMeList().get(0).getUniqueId();
        ProcessingConcernRequestBean accept = new ProcessingConcernRequestBean();
        accept.setUniqueId(childId);
        accept.setStatus(0);
        accept.setRemark("son");
        Answer<BaseResponseBean> accepted = new Answer<BaseResponseBean>() { };
        HeartClient.getInstance().processConcernRequest(accept, accepted);
        assertTrue(accepted.await() instanceof BaseResponseBean);
        ConcernManager.getInstance().processConcernRequest(accept);
        assertTrue(ConcernManager.getInstance().getRequireCareMeList().isEmpty());
        assertEquals(childId, ConcernManager.getInstance().getCareMeList().get(0).getUniqueId());

        // jobs 86, 87: the child's list shows the parent as followed, and the parent's data can be read
        switchTo(child);
        MyConcernBean followed = ConcernManager.getInstance().getMyConcerns().get(0);
        assertEquals(parentId, followed.getUniqueId());
        assertEquals("dad", followed.getRemark());
        assertEquals(2, followed.getConcernStatus());
        Answer<AnalyticsStatisticsBean> data = new Answer<AnalyticsStatisticsBean>() { };
        HeartClient.getInstance().getAnalyticsStatistics("2020-01-01", "2030-01-01", parentId, data);
        assertTrue(data.await() instanceof AnalyticsStatisticsBean);

        // someone the parent did not accept is refused
        switchTo(stranger);
        assertTrue(ConcernManager.getInstance().getMyConcerns().isEmpty());
        Answer<AnalyticsStatisticsBean> refused = new Answer<AnalyticsStatisticsBean>() { };
        HeartClient.getInstance().getAnalyticsStatistics("2020-01-01", "2030-01-01", parentId, refused);
        assertEquals(1, ((ApiResponse) refused.await()).getCode());
    }

    // job 87: a followed person's PPG record without drawing data is skipped, and the records after it are kept
    @Test
    public void followedPersonsPpgRecordsAfterAnEmptyOneAreKept() {
        DailyPPGDrawDataResultBean record = new DailyPPGDrawDataResultBean();
        record.setPpgDrawData(new PPGDrawDataBean());
        record.getPpgDrawData().setTimeStamp(1600000000000L);
        List<OtherCyclePPGBean> beans = BeanConverter.getInstance()
                .toOtherCyclePpgBeans("p", Arrays.asList(new DailyPPGDrawDataResultBean(), record));
        assertEquals(1, beans.size());
        assertEquals("p:1600000000000", beans.get(0).getUniqueFlag());
    }
}

/*
 * Shows the list of people the user is concerned about, loading, removing and annotating entries
 * through a presenter and refreshing when the shared ConcernManager reports an added concern.
 * initData builds the presenter and adapter and registers this fragment as a listener;
 * onDestroyView removes it, so the two calls must stay paired. Presenter callbacks replace the
 * list, reload after an id result, pass on an updated remark or toast a save error picked by its
 * code. After the first non-empty list a long-click tip is shown once, and a preference flag
 * remembers that it was shown.
 */
package com.study.heart.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.study.common.http.ApiResponse;
import com.study.common.util.DensityUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.response.AddConcernResp;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.mvp.presenter.impl.ConcernPresenter;
import com.study.heart.ecgresult.AddConcernView;
import com.study.heart.ecgresult.MyConcernView;
import com.study.heart.ui.adapter.ConcerningAdapter;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.util.PreferenceStore;

import java.util.List;

public class ConcerningFragment extends AbsConcernFragment<MyConcernBean> implements MyConcernView,
        AddConcernView {

    private ConcernPresenter presenter;

    @Override
    public void initData() {
        super.initData();
        presenter = new com.study.heart.presenter.impl.ConcernPresenter();
        // Every presenter call in this class relies on initData having run first, since presenter
        // is only assigned here.
        addLifecycleTask(presenter);
        adapter = new ConcerningAdapter(getActivity(), dataList);
        // 注册添加关心回调接口
        ConcernManager.getInstance().addConcernAddedListener(this);
    }

    @Override
    public void requestData() {
        presenter.loadConcerns();
    }

    @Override
    public void removeSelectedConcerns() {
        presenter.removeConcerns(getSelectedIds());
    }

    @Override
    protected boolean isAcceptedItem(MyConcernBean item) {
        // An item counts as accepted only when its concern status equals 2; every other status
        // returns false.
        return item.getConcernStatus() == 2;
    }

    @Override
    protected void submitRemark(String targetId, String remark) {
        presenter.saveConcern(targetId, remark);
    }

    @Override
    public void showMyConcernList(List<MyConcernBean> list) {
        replaceData(list);
        showLongClickTipIfNeeded(list);
    }

    private void showLongClickTipIfNeeded(List<MyConcernBean> list) {
        // Once this flag is true the method returns at once, which makes the tip a one-time event
        // across launches.
        boolean isLongClickTipDisplayed = PreferenceStore.getBoolean("long_click_tip_displayed",
                false);
        if (isLongClickTipDisplayed) {
            return;
        }
        // the tip is only shown once the list has items
        if (list == null || list.isEmpty()) {
            return;
        }
        // The tip is posted on the decor view with a 150 ms delay, and the flag is written only
        // inside the runnable, so a list that arrives but never reaches the runnable leaves the
        // tip to be tried again next time.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                clearSelection();
                // commit writes synchronously, so the flag is stored before any later list reaches
                // the check above.
                PreferenceStore.getPrefs().edit().putBoolean("long_click_tip_displayed", true).commit();
            }
        }, 150);
    }

    private void clearSelection() {
        // Shows the long-click tip anchored to the refresh-time view, offset 20 dp vertically,
        // passing 500 through to showTipText.
        Activity activity = getActivity();
        View anchorView = activity.findViewById(R.id.tv_refresh_time);
        int offsetY = DensityUtils.dpToPx(20);
        DialogFactory.showTipText(activity, anchorView, R.string.tip_concern_list_long_click, 500,
                offsetY);
    }

    @Override
    public void showConcernIds(List<String> ids) {
        // The ids themselves are not used; any id result triggers a full reload through
        // loadDataWithCheck.
        loadDataWithCheck();
    }

    @Override
    public void showMessage(String remark) {
        onRemarkUpdated(remark);
    }

    @Override
    public void onSaveError(ApiResponse apiResponse) {
        // Codes 1 and 2 map to fixed string resources; any other code shows the message text from
        // the response, e.g. code 2 toasts concern_canceled.
        switch (apiResponse.getCode()) {
            case 1:
                ToastUtils.showShort(getActivity(), R.string.user_unregister_project);
                break;
            case 2:
                ToastUtils.showShort(getActivity(), R.string.concern_canceled);
                break;
            default:
                ToastUtils.showShort(getActivity(), apiResponse.getMsg());
                break;
        }
    }

    @Override
    protected void onEmptyViewCreated(View empty) {
        TextView txtEmpty = empty.findViewById(R.id.tv_no_data);
        txtEmpty.setText(R.string.no_one_to_concern);
    }

    @Override
    public void onAddConcernSuccess(AddConcernResp resp) {
        // The new list is read from ConcernManager rather than from resp, so this screen shows the
        // manager's shared copy.
        setData(ConcernManager.getInstance().getMyConcerns());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除添加关心回调
        ConcernManager.getInstance().removeConcernAddedListener(this);
    }

    @Override
    public void onError(ApiResponse apiResponse) {
    }

    @Override
    public void onAddConcernError(ApiResponse apiResponse) {
    }

}

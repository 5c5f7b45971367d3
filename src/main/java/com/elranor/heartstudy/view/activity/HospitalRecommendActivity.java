/*
 * Shows a fixed, scrolling list of recommended hospitals and opens a hospital's web page when a
 * row is tapped. On create, loadHospitals and then loadRemainingHospitals fill the hospitals list
 * with 49 beans built from string resources. Only after that does initHospitalList put that same
 * list behind a HospitalRecommondAdapter on a vertical RecyclerView. A tap reads the bean at the
 * tapped position from the list and passes its url to HospitalRecommondDetailActivity in a Bundle.
 * Nothing adds to or removes from the list after setup, so adapter positions and list indexes stay
 * aligned.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.HospitalRecommondBean;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.adapter.HospitalRecommondAdapter;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class HospitalRecommendActivity extends BaseActivity {

    /**
     * The binding class looks this view up by id rv_hostipal_list. It must already be set when
     * initHospitalList runs after super.onCreate.
     */
    @BindView(R.id.rv_hostipal_list)
    RecyclerView mRvHospitalList;
    /**
     * Holds the adapter's data and is also where the click handler gets the url, so index i is row
     * i on screen. It starts empty and holds 49 entries once loadHospitals returns.
     */
    private List<HospitalRecommondBean> hospitals = new ArrayList<>(0);
    private HospitalRecommondAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.hospitol_recommend));
        // The list is filled first, so it is complete when initHospitalList hands it to the
        // adapter.
        loadHospitals();
        initHospitalList();
    }

    private void initHospitalList () {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHospitalList.setLayoutManager(layoutManager);
        // The adapter gets the same list object the click handler indexes, and each row uses
        // layout_hospital_recommend_item.
        adapter = new HospitalRecommondAdapter(R.layout.layout_hospital_recommend_item, hospitals);
        mRvHospitalList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation runs only when isRepeatedClick returns false. Any click the filter flags
                // is ignored.
                if (!ClickFilter.getInstance().isRepeatedClick(view, position)) {
                    // position indexes hospitals directly because the list is never reordered
                    // after setup; for example, position 10 is the yy12 entry, the first one added
                    // by loadRemainingHospitals.
                    String url = hospitals.get(position).getUrl();
                    Logger.log(tag, "url1 ---- " + url);
                    Bundle bundle = new Bundle();
                    // The detail screen reads this value back with getString("url") from an intent
                    // bundle extra named bundle, so the key must stay url.
                    bundle.putString("url", url);
                    ActivityNavigator.startActivity(HospitalRecommendActivity.this, HospitalRecommondDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Appends the first ten hospitals and then calls loadRemainingHospitals, so one call builds
     * the whole list. The order of the add calls is the order of the rows.
     */
    private void loadHospitals() {
        hospitals.add(createHospital(R.string.pla_hospital, R.string.pla_hospital_address, R.string.pla_hospital_url));
        hospitals.add(createHospital(R.string.zhongri_youhao, R.string.zhongri_youhao_address, R.string.zhongri_youhao_url));
        hospitals.add(createHospital(R.string.anzhen_hospital, R.string.anzhen_hospital_address, R.string.anzhen_hospital_url));
        hospitals.add(createHospital(R.string.chaoyang_hospital, R.string.chaoyang_hospital_address, R.string.chaoyang_hospital_url));
        hospitals.add(createHospital(R.string.haidian_hospital, R.string.haidian_hospital_address, R.string.haidian_hospital_url));
        hospitals.add(createHospital(R.string.xuanwu_hospital, R.string.xuanwu_hospital_address, R.string.xuanwu_hospital_url));
        hospitals.add(createHospital(R.string.beijing_friendship_hospital, R.string.beijing_friendship_hospital_address, R.string.beijing_friendship_hospital_url));
        hospitals.add(createHospital(R.string.people_hospital_of_bozhou, R.string.people_hospital_of_bozhou_address1, R.string.people_hospital_of_bozhou_url));
        hospitals.add(createHospital(R.string.third_people_hospital_of_dalian, R.string.third_people_hospital_of_dalian_address, R.string.third_people_hospital_of_dalian_url));
        hospitals.add(createHospital(R.string.dalian_municipal_central_hospital, R.string.dalian_municipal_central_hospital_address, R.string.dalian_municipal_central_hospital_url));
        loadRemainingHospitals();
    }

    /**
     * Appends entries yy12 through yy50, 39 in all, after the ten from loadHospitals, which brings
     * the list to 49. createHospital and buildHospital give the same result here because one only
     * forwards to the other.
     */
    private void loadRemainingHospitals() {
        hospitals.add(createHospital(R.string.yy12, R.string.yy12_address, R.string.yy12_url));
        hospitals.add(createHospital(R.string.yy13, R.string.yy13_address, R.string.yy13_url));
        hospitals.add(createHospital(R.string.yy14, R.string.yy14_address, R.string.yy14_url));
        hospitals.add(createHospital(R.string.yy15, R.string.yy15_address, R.string.yy15_url));
        hospitals.add(createHospital(R.string.yy16, R.string.yy16_address, R.string.yy16_url));
        hospitals.add(buildHospital(R.string.yy17, R.string.yy17_address, R.string.yy17_url));
        hospitals.add(buildHospital(R.string.yy18, R.string.yy18_address, R.string.yy18_url));
        hospitals.add(buildHospital(R.string.yy19, R.string.yy19_address, R.string.yy19_url));
        hospitals.add(buildHospital(R.string.yy20, R.string.yy20_address, R.string.yy20_url));
        hospitals.add(buildHospital(R.string.yy21, R.string.yy21_address, R.string.yy21_url));
        hospitals.add(buildHospital(R.string.yy22, R.string.yy22_address, R.string.yy22_url));
        hospitals.add(buildHospital(R.string.yy23, R.string.yy23_address, R.string.yy23_url));
        hospitals.add(buildHospital(R.string.yy24, R.string.yy24_address, R.string.yy24_url));
        hospitals.add(buildHospital(R.string.yy25, R.string.yy25_address, R.string.yy25_url));
        hospitals.add(createHospital(R.string.yy26, R.string.yy26_address, R.string.yy26_url));
        hospitals.add(buildHospital(R.string.yy27, R.string.yy27_address, R.string.yy27_url));
        hospitals.add(buildHospital(R.string.yy28, R.string.yy28_address, R.string.yy28_url));
        hospitals.add(buildHospital(R.string.yy29, R.string.yy29_address, R.string.yy29_url));
        hospitals.add(buildHospital(R.string.yy30, R.string.yy30_address, R.string.yy30_url));
        hospitals.add(buildHospital(R.string.yy31, R.string.yy31_address, R.string.yy31_url));
        hospitals.add(buildHospital(R.string.yy32, R.string.yy32_address, R.string.yy32_url));
        hospitals.add(buildHospital(R.string.yy33, R.string.yy33_address, R.string.yy33_url));
        hospitals.add(createHospital(R.string.yy34, R.string.yy34_address, R.string.yy34_url));
        hospitals.add(buildHospital(R.string.yy35, R.string.yy35_address, R.string.yy35_url));
        hospitals.add(createHospital(R.string.yy36, R.string.yy36_address, R.string.yy36_url));
        hospitals.add(createHospital(R.string.yy37, R.string.yy37_address, R.string.yy37_url));
        hospitals.add(createHospital(R.string.yy38, R.string.yy38_address, R.string.yy38_url));
        hospitals.add(createHospital(R.string.yy39, R.string.yy39_address, R.string.yy39_url));
        hospitals.add(createHospital(R.string.yy40, R.string.yy40_address, R.string.yy40_url));
        hospitals.add(createHospital(R.string.yy41, R.string.yy41_address, R.string.yy41_url));
        hospitals.add(createHospital(R.string.yy42, R.string.yy42_address, R.string.yy42_url));
        hospitals.add(createHospital(R.string.yy43, R.string.yy43_address, R.string.yy43_url));
        hospitals.add(createHospital(R.string.yy44, R.string.yy44_address, R.string.yy44_url));
        hospitals.add(createHospital(R.string.yy45, R.string.yy45_address, R.string.yy45_url));
        hospitals.add(createHospital(R.string.yy46, R.string.yy46_address, R.string.yy46_url));
        hospitals.add(createHospital(R.string.yy47, R.string.yy47_address, R.string.yy47_url));
        hospitals.add(createHospital(R.string.yy48, R.string.yy48_address, R.string.yy48_url));
        hospitals.add(createHospital(R.string.yy49, R.string.yy49_address, R.string.yy49_url));
        hospitals.add(createHospital(R.string.yy50, R.string.yy50_address, R.string.yy50_url));
    }

    /**
     * Passes its three resource ids unchanged to buildHospital.
     */
    private HospitalRecommondBean createHospital(int nameResId, int addressResId, int urlResId) {
        return buildHospital(nameResId, addressResId, urlResId);
    }

    /**
     * Resolves each resource id to text with getString when it is called, which works because it
     * runs from onCreate. The third constructor argument is the third_class_a string for every
     * hospital; only the name, address and url change from entry to entry.
     */
    private HospitalRecommondBean buildHospital(int nameResId, int addressResId, int urlResId) {
        return new HospitalRecommondBean(
                getString(nameResId),
                getString(addressResId),
                getString(R.string.third_class_a),
                getString(urlResId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_recommond;
    }
}

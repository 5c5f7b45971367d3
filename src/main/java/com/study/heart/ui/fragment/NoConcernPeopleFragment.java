/*
 * Shows the card for a user who has no concerned people yet. Tapping the add icon opens the search
 * screen, and tapping the message header opens the list of people who care about the user. Each
 * time the fragment resumes, it reads the pending request count from ConcernManager. It shows the
 * header only when that count is positive, and the header text is formatted with the count.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.ConcernManager;
import com.study.heart.ui.activity.CareMeListActivity;
import com.study.heart.ui.activity.SearchConcernedPeopleActivity;
import com.study.heart.util.ActivityLauncher;

/**
 * 还没有关注对象
 */
public class NoConcernPeopleFragment extends BaseFragment {

  @BindView(R.id.img_concern_msg)
  ImageView mImgConcernMsg;
  @BindView(R.id.header_msg_layout)
  RelativeLayout mMsgLayout;
  @BindView(R.id.tv_have_apply_for_concern)
  TextView mHaveApplyConcern;



  @Override
  protected void initViews() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_no_concern_people_card;
  }

  /**
   * Receives clicks from both bound views; repeated clicks are dropped by ClickFilter before the
   * id is inspected, and any other id does nothing.
   */
  @OnClick({R.id.iv_add, R.id.header_msg_layout})
  public void onViewClicked(View view) {
    //防止连续点击
    if (ClickFilter.getInstance().isRepeatedClick(view))
      return;
    int id = view.getId();
    if (id == R.id.iv_add) {
      //添加关注的人
      ActivityLauncher.startActivityOfClass(getActivity(), SearchConcernedPeopleActivity.class);
    } else if (id == R.id.header_msg_layout) {
      //打开关注我列表界面
      ActivityLauncher.startActivityOfClass(getActivity(), CareMeListActivity.class);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshed on every resume, so a count that changed while another screen was open is shown on
    // return.
    refreshMsgLayout();
  }

  private  void refreshMsgLayout() {
    int size= ConcernManager.getInstance().getRequireCareMeCount();
    Logger.debug(className, "showMsgLayout size:" + size);
    // Zero or a negative count hides both the header and the message image; otherwise both are
    // shown.
    if (size <= 0) {
      mMsgLayout.setVisibility(View.GONE);
      mImgConcernMsg.setVisibility(View.GONE);
    } else {
      mMsgLayout.setVisibility(View.VISIBLE);
      mImgConcernMsg.setVisibility(View.VISIBLE);
      // The count fills the format placeholder in concern_new_message, e.g. a count of 3 is
      // inserted into that string, and the right arrow drawable marks the header as tappable.
      String mag = String.format(getString(R.string.concern_new_message), size);
      mHaveApplyConcern.setText(mag);
      mHaveApplyConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_small, 0);
    }
  }

}

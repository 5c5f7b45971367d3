/*
 * Binds a MineFragment's views and clicks from its root view, in the form ButterKnife uses. The
 * constructor finds each required view by id, stores most of them in the fragment's fields, and
 * gives the clickable ones debounced listeners that call either onProfileClicked or onViewClicked
 * on the fragment. It also keeps each clickable view in a field of its own, so unbind can detach
 * the listeners. Bind once per view tree, and call unbind once; a second call throws.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewImageHead;

  private View viewUserIntegral;

  private View viewQuestionAdvise;

  private View viewPhoneNum;

  private View viewHelpQuestion;

  private View viewAbout;

  private View viewRecommendFriend;

  private View viewSetting;

  private View viewMessage;

  private View viewPersonalInformation;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mMineTvPick = Utils.findRequiredViewAsType(source, R.id.mine_tv_pick, "field 'mMineTvPick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_head, "field 'mImageHead' and method 'onViewClicked2'");
    target.mImageHead = Utils.castView(view, R.id.image_head, "field 'mImageHead'", CircleImageView.class);
    viewImageHead = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileClicked(v);
      }
    });
    target.mImageHeadSex = Utils.findRequiredViewAsType(source, R.id.image_head_sex, "field 'mImageHeadSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_integral, "field 'mTvIntegral' and method 'onViewClicked'");
    target.mTvIntegral = Utils.castView(view, R.id.tv_user_integral, "field 'mTvIntegral'", TextView.class);
    viewUserIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMineComplete = Utils.findRequiredViewAsType(source, R.id.tv_mine_complete, "field 'mTvMineComplete'", TextView.class);
    target.mTvQuestionGuide = Utils.findRequiredViewAsType(source, R.id.tv_question_guide, "field 'mTvQuestionGuide'", TextView.class);
    target.mIvPersonalRight = Utils.findRequiredViewAsType(source, R.id.iv_personal_right, "field 'mIvPersonalRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_question_advise, "field 'mLlQuestionAdvise' and method 'onViewClicked'");
    // Bound as a TextView whatever its id suggests; castView throws if the layout holds another
    // type.
    target.mLlQuestionAdvise = Utils.castView(view, R.id.ll_question_advise, "field 'mLlQuestionAdvise'", TextView.class);
    viewQuestionAdvise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum' and method 'onViewClicked'");
    target.mTvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    viewPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views like this one exist only for their click, so the fragment gets no field for them; only
    // the listener is wired.
    view = Utils.findRequiredView(source, R.id.ll_help_question, "method 'onViewClicked'");
    viewHelpQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend_friend, "method 'onViewClicked'");
    viewRecommendFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Personal information and the avatar both go to onProfileClicked. Every other clickable view
    // goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_personal_information, "method 'onViewClicked2'");
    viewPersonalInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails fast before any other state is touched.
    this.target = null;

    // Nulls every field the constructor filled, so the fragment no longer holds views after its
    // own view is gone.
    target.mMineTvPick = null;
    target.mImageHead = null;
    target.mImageHeadSex = null;
    target.mTvIntegral = null;
    target.mTvMineComplete = null;
    target.mTvQuestionGuide = null;
    target.mIvPersonalRight = null;
    target.mLlQuestionAdvise = null;
    target.mTvPhoneNum = null;

    // Removing each listener drops the view's hold on the fragment through the anonymous listener,
    // then the reference itself is released.
    viewImageHead.setOnClickListener(null);
    viewImageHead = null;
    viewUserIntegral.setOnClickListener(null);
    viewUserIntegral = null;
    viewQuestionAdvise.setOnClickListener(null);
    viewQuestionAdvise = null;
    viewPhoneNum.setOnClickListener(null);
    viewPhoneNum = null;
    viewHelpQuestion.setOnClickListener(null);
    viewHelpQuestion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewRecommendFriend.setOnClickListener(null);
    viewRecommendFriend = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewPersonalInformation.setOnClickListener(null);
    viewPersonalInformation = null;
  }
}

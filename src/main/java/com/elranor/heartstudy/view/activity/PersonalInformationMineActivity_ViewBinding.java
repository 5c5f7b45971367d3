/*
 * Wires the views of PersonalInformationMineActivity's layout into the activity's fields and
 * routes taps on its clickable rows to the activity's single onViewClicked handler. unbind later
 * undoes this. The constructor resolves each id under the given source view and casts it to the
 * field's declared type. For every clickable view it also keeps a private reference, so unbind can
 * detach that listener even when the activity has no field for the view. The constructor needs the
 * layout to be present already. unbind may run once; the binding is dead afterwards.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInformationMineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null value here is also the signal that the
   * bindings were already released.
   */
  private PersonalInformationMineActivity target;

  /**
   * This and the following View fields exist only so unbind can remove the click listeners
   * attached in the constructor.
   */
  private View llMyImageView;

  private View llMyNameView;

  private View tvSaveView;

  private View llMineHeightView;

  private View llMineWeightView;

  private View llMineSexView;

  private View llMineBirthdayView;

  private View llMineCityView;

  /**
   * The questionnaire row has no matching field in the activity, so this reference is the only
   * handle unbind has on its listener.
   */
  private View llQuestionnaireView;

  private View llApneaQuestionnaireView;

  /**
   * Runs on the UI thread. Each required lookup fails with an error naming the quoted field or
   * method description when the id is missing from source or has an incompatible type.
   */
  @UiThread
  public PersonalInformationMineActivity_ViewBinding(final PersonalInformationMineActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once. The same instance is then
    // cast into the activity field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_my_image, "field 'mLlMyImage' and method 'onViewClicked'");
    target.mLlMyImage = Utils.castView(view, R.id.ll_my_image, "field 'mLlMyImage'", LinearLayout.class);
    llMyImageView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to this one method, so the activity must tell the rows apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_name, "field 'mLlMyName' and method 'onViewClicked'");
    target.mLlMyName = Utils.castView(view, R.id.ll_my_name, "field 'mLlMyName'", LinearLayout.class);
    llMyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get a lookup and a cast in one step, with no listener and no remembered
    // reference.
    target.mIvMinePhoto = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mIvMinePhoto'", CircleImageView.class);
    target.mTvMinePickName = Utils.findRequiredViewAsType(source, R.id.tv_mine_pick_name, "field 'mTvMinePickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMineHeight = Utils.findRequiredViewAsType(source, R.id.tv_mine_height, "field 'mTvMineHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_height, "field 'mLlMineHeight' and method 'onViewClicked'");
    target.mLlMineHeight = Utils.castView(view, R.id.ll_mine_height, "field 'mLlMineHeight'", LinearLayout.class);
    llMineHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMineWeight = Utils.findRequiredViewAsType(source, R.id.tv_mine_weight, "field 'mTvMineWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_weight, "field 'mLlMineWeight' and method 'onViewClicked'");
    target.mLlMineWeight = Utils.castView(view, R.id.ll_mine_weight, "field 'mLlMineWeight'", LinearLayout.class);
    llMineWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMineSex = Utils.findRequiredViewAsType(source, R.id.tv_mine_sex, "field 'mTvMineSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_sex, "field 'mLlMineSex' and method 'onViewClicked'");
    target.mLlMineSex = Utils.castView(view, R.id.ll_mine_sex, "field 'mLlMineSex'", LinearLayout.class);
    llMineSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMineBirthday = Utils.findRequiredViewAsType(source, R.id.tv_mine_birthday, "field 'mTvMineBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_birthday, "field 'mLlMineBirthday' and method 'onViewClicked'");
    target.mLlMineBirthday = Utils.castView(view, R.id.ll_mine_birthday, "field 'mLlMineBirthday'", LinearLayout.class);
    llMineBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMineCity = Utils.findRequiredViewAsType(source, R.id.tv_mine_city, "field 'mTvMineCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_city, "field 'mLlMineCity' and method 'onViewClicked'");
    target.mLlMineCity = Utils.castView(view, R.id.ll_mine_city, "field 'mLlMineCity'", LinearLayout.class);
    llMineCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The arrow icons and questionnaire texts below are fields only; tapping them does nothing by
    // itself unless a parent row's listener catches it.
    target.mIvHeightRight = Utils.findRequiredViewAsType(source, R.id.iv_height_right, "field 'mIvHeightRight'", ImageView.class);
    target.mIvWeightRight = Utils.findRequiredViewAsType(source, R.id.iv_weight_right, "field 'mIvWeightRight'", ImageView.class);
    target.mIvCityRight = Utils.findRequiredViewAsType(source, R.id.iv_city_right, "field 'mIvCityRight'", ImageView.class);
    target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
    target.mIvQuestionRight = Utils.findRequiredViewAsType(source, R.id.iv_question_right, "field 'mIvQuestionRight'", ImageView.class);
    target.mTvQuestionGuide = Utils.findRequiredViewAsType(source, R.id.tv_question_personal_guide, "field 'mTvQuestionGuide'", TextView.class);
    target.mTvApneaQuestionGuide = Utils.findRequiredViewAsType(source, R.id.tv_apnea_question_personal_guide, "field 'mTvApneaQuestionGuide'", TextView.class);
    target.mTvApneaQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_apnea_question_content, "field 'mTvApneaQuestionContent'", TextView.class);
    target.mIvApneaQuestionRight = Utils.findRequiredViewAsType(source, R.id.iv_apnea_question_right, "field 'mIvApneaQuestionRight'", ImageView.class);
    // Bound as a click target only: the description names just the method because no activity
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_questionnaire, "method 'onViewClicked'");
    llQuestionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apnea_questionnaire, "method 'onViewClicked'");
    llApneaQuestionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Marked CallSuper, so any subclass overriding unbind has to call this version to release the
   * base bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationMineActivity target = this.target;
    // A second unbind reaches this check with target already null and throws instead of clearing a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the guard above fires on any later call.
    this.target = null;

    // Nulling the fields stops the activity from holding views of a hierarchy it no longer uses.
    target.mLlMyImage = null;
    target.mLlMyName = null;
    target.mIvMinePhoto = null;
    target.mTvMinePickName = null;
    target.mTvSave = null;
    target.mTvMineHeight = null;
    target.mLlMineHeight = null;
    target.mTvMineWeight = null;
    target.mLlMineWeight = null;
    target.mTvMineSex = null;
    target.mLlMineSex = null;
    target.mTvMineBirthday = null;
    target.mLlMineBirthday = null;
    target.mTvMineCity = null;
    target.mLlMineCity = null;
    target.mIvHeightRight = null;
    target.mIvWeightRight = null;
    target.mIvCityRight = null;
    target.mTvQuestionContent = null;
    target.mIvQuestionRight = null;
    target.mTvQuestionGuide = null;
    target.mTvApneaQuestionGuide = null;
    target.mTvApneaQuestionContent = null;
    target.mIvApneaQuestionRight = null;

    // The anonymous listeners capture target, so removing them also stops these views from
    // referencing the activity.
    llMyImageView.setOnClickListener(null);
    llMyImageView = null;
    llMyNameView.setOnClickListener(null);
    llMyNameView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llMineHeightView.setOnClickListener(null);
    llMineHeightView = null;
    llMineWeightView.setOnClickListener(null);
    llMineWeightView = null;
    llMineSexView.setOnClickListener(null);
    llMineSexView = null;
    llMineBirthdayView.setOnClickListener(null);
    llMineBirthdayView = null;
    llMineCityView.setOnClickListener(null);
    llMineCityView = null;
    llQuestionnaireView.setOnClickListener(null);
    llQuestionnaireView = null;
    llApneaQuestionnaireView.setOnClickListener(null);
    llApneaQuestionnaireView = null;
  }
}

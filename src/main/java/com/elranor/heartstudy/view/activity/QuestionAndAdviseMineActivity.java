/*
 * Collects a question or suggestion from the user: a type chosen from six text views, the content,
 * and a contact. Screenshots can be attached through an embedded fragment, and logs can be
 * included by a checkbox. Submission runs as a chain of callbacks. commitQuestion validates the
 * input, then images upload first (onStringList receives their URLs), then logs upload if checked
 * (onUploadSuccess), and finally submitQuestion sends the request through the feedback presenter.
 * onCommitQuestion finishes the screen. A listener registered in onCreate and removed in onDestroy
 * keeps a badge on the record link showing the unread count.
 */
package com.elranor.heartstudy.view.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.OssUploadCompleteView;
import com.elranor.heartstudy.callback.QuestionView;
import com.elranor.heartstudy.callback.StringListView;
import com.elranor.heartstudy.presenter.contract.CommitPresenter;
import com.elranor.heartstudy.model.bean.request.CommitQuestionBean;
import com.elranor.heartstudy.model.bean.response.AppendQuestionResp;
import com.elranor.heartstudy.model.bean.response.CommitQuestionResp;
import com.elranor.heartstudy.model.bean.response.QueryQuestionListResp;
import com.elranor.heartstudy.presenter.FeedbackPresenter;
import com.elranor.heartstudy.presenter.ImageUploadPresenter;
import com.elranor.heartstudy.presenter.LogUploadPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.EmojiUtils;
import com.elranor.heartstudy.view.fragment.QuestPrintScreenFragment;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.IntegralManager;
import com.elranor.heartstudy.view.manager.ListenerRegistry;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.oss.OSSUploadSuccessBean;
import com.study.common.util.ClickFilter;
import com.study.common.util.IntentUtils;
import com.study.common.util.NetworkUtils;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 我的问题与建议
 */
public class QuestionAndAdviseMineActivity extends BaseActivity
    implements TextWatcher, OssUploadCompleteView, QuestionView, StringListView {

  @BindView(R.id.et_content)
  EditText mEtContent;            //问题内容
  @BindView(R.id.et_contact)
  EditText mEtContact;            //联系方式
  @BindView(R.id.btn_commit)
  Button mBtnCommit;              //提交
  @BindView(R.id.ll_type1)
  LinearLayout mLlType1;          //问题种类1
  @BindView(R.id.ll_type2)
  LinearLayout mLlType2;          //问题种类2
  @BindView(R.id.wechat_number)
  TextView mWechatNumber;         //微信公众号
  @BindView(R.id.tv_save)
  TextView mTvSave;               //反馈记录
  @BindView(R.id.cb_commit_log)
  CheckBox mCbCommitLog;          //提交日志
  private QuestPrintScreenFragment screenshotFragment;
  /**
   * Text of the last tapped type view; it is sent as the question type.
   */
  private String type;
  private String content;
  /**
   * Set to true by checkTypeSelected and never set back to false.
   */
  private boolean typeSelected = false;
  private FeedbackPresenter questionPresenter;
  private LogUploadPresenter ossPresenter;
  private CommitPresenter imageUploadPresenter; // 上传问题反馈图片
  /**
   * Image URLs from the last successful image upload, stored in onStringList and read by
   * submitQuestion.
   */
  private List<String> imageUrls;
  /**
   * Created lazily, only once the unread count is above zero.
   */
  private Badge badgeView;
  private ListenerRegistry.RegistryListener badgeListener;
  private GeneralDialog generalDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(getString(R.string.question_and_advise));
    initContactInput();
    mTvSave.setVisibility(View.VISIBLE);
    mTvSave.setText(R.string.feedback_record);
    // 设置公众号文字颜色
    String wechatNum = getString(R.string.wechat_num);
    SpannableStringBuilder builder = new SpannableStringBuilder(wechatNum);
    // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
    ForegroundColorSpan blackSpan = new ForegroundColorSpan(0xFF000000);
    // Characters 0–2 are drawn black and 4–10 red, leaving character 3 unstyled. The wechat_num
    // string must have at least 11 characters or setSpan throws IndexOutOfBoundsException.
    builder.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF0000);
    builder.setSpan(redSpan, 4, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    mWechatNumber.setText(builder);

    questionPresenter = new FeedbackPresenter();
    addPresenter(questionPresenter);

    ossPresenter = new LogUploadPresenter(activity);
    addPresenter(ossPresenter);

    imageUploadPresenter = new ImageUploadPresenter();
    addPresenter(imageUploadPresenter);

    // 有未读消息时显示小红点
    int unreadCount = DeviceConnectionState.getUnreadFeedbackCount();
    Logger.info(tag, "问题与建议未读消息总数: " + unreadCount);
    // When the count is zero no badge is made here; the listener creates one later if the count
    // rises.
    if (unreadCount > 0) {
      badgeView = new QBadgeView(this).bindTarget(mTvSave)
          .setBadgeNumber(unreadCount);
    }
    initBadgeListener();
    // Paired with unRegistListener in onDestroy.
    ListenerRegistry.getInstance().registListener(badgeListener);
    initScreenshotFragment();
  }

  private void initBadgeListener() {
    // 未读消息数变化时刷新小红点
    badgeListener = new ListenerRegistry.RegistryListener() {
      @Override
      public void onUnreadCountChanged(String questionId, int unreadCount) {
        refreshBadge();
      }

      @Override
      public void onCleared() {
        refreshBadge();
      }

      // Re-reads the count from DeviceConnectionState instead of using the callback's per-question
      // argument. At zero it hides the badge but keeps the object, so a later positive count
      // reuses it through setBadgeNumber.
      private void refreshBadge() {
        int unreadCount = DeviceConnectionState.getUnreadFeedbackCount();
        if (unreadCount > 0) {
          if (badgeView != null) {
            badgeView.setBadgeNumber(unreadCount);
          } else {
            // Uses the activity field rather than this, which inside the anonymous class is the
            // listener.
            badgeView = new QBadgeView(activity).bindTarget(mTvSave)
                .setBadgeNumber(DeviceConnectionState.getUnreadFeedbackCount());
          }
        } else {
          if (badgeView != null) {
            badgeView.hide(false);
          }
        }
      }
    };
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_mine_question_and_advise;
  }

  private void initContactInput() {
    mEtContact.setInputType(InputType.TYPE_CLASS_TEXT);
    mEtContact.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // Both fields share one watcher, so onTextChanged re-evaluates the commit button whichever
    // field changed.
    mEtContent.addTextChangedListener(this);
    mEtContact.addTextChangedListener(this);
  }

  private void initScreenshotFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // After a recreation the restored fragment is used, so no second one is added on top of it.
    screenshotFragment = (QuestPrintScreenFragment) fragmentManager.findFragmentByTag(tag);
    if (screenshotFragment != null) {
      return;
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    screenshotFragment = new QuestPrintScreenFragment();
    fragmentTransaction.add(R.id.fl_select_image, screenshotFragment, tag);
    fragmentTransaction.commit();
  }

  @OnClick({R.id.btn_commit
      , R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4, R.id.tv_type5
      , R.id.tv_type6, R.id.btn_goto_wechat, R.id.tv_save
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_type1:
      case R.id.tv_type2:
      case R.id.tv_type3:
      case R.id.tv_type4:
      case R.id.tv_type5:
      case R.id.tv_type6:
        // Every child in both rows is deselected before the tapped one is selected, so at most one
        // type is selected at a time.
        for (int i = 0; i < mLlType1.getChildCount(); i++) {
          mLlType1.getChildAt(i).setSelected(false);
        }
        for (int i = 0; i < mLlType2.getChildCount(); i++) {
          mLlType2.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        type = ((TextView) view).getText().toString();
        break;
      case R.id.btn_commit:
        //提交
        if (ClickFilter.getInstance().isRepeatedClick(mBtnCommit)) {
          return;
        }
        commitQuestion();
        break;
      case R.id.btn_goto_wechat:
        openWechat();
        break;
      case R.id.tv_save:
        //问题记录
        ActivityNavigator.navigate(this, FeedbackRecordActivity.class);
        break;
      default:
        break;
    }
  }

  private void openWechat() {
    Logger.debug(tag, "click btn_goto_wechat 前往微信");
    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    // The number is copied before the install check, so it lands on the clipboard even when the
    // app is not installed.
    clipboardManager.setText(getString(R.string.wechat_number));
    boolean installed = IntentUtils.isPackageInstalled(this, "com.tencent.mm");
    if (installed) {
      // A non-null dialog means one is already open; both of its buttons reset the field to null,
      // so only then can another open.
      if (generalDialog == null) {
        showWechatDialog();
        generalDialog.showAllowingStateLoss(getFragmentManager(), "QuestionAndAdviseMineActivity");
      } else {
        Logger.debug(tag, "mGeneralDialog is showing");
      }
    } else {
      ToastUtils.showLong(getString(R.string.has_not_install_wechat));
    }
  }

  private void showWechatDialog() {
    generalDialog = new GeneralDialog.Builder(activity)
        .setTitle(R.string.note)
        .setMessage(getString(R.string.already_install_wechat_message))
        .setCancelable(false)
        .setCancelListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            generalDialog = null;
          }
        })
        .setConfirmListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            activity.startActivity(launchIntent);
            generalDialog = null;
          }
        })
        .build();
  }

  private void commitQuestion() {
    // Runs before the checks below so that typeSelected is current when it is tested.
    checkTypeSelected(); //校验问题类型
    content = mEtContent.getText().toString();
    if (TextUtils.isEmpty(mEtContent.getText().toString())) {
      ToastUtils.showShort(getString(R.string.question_no_content));
      return;
    }
    // Rejects content that begins with a space, such as " help".
    if (TextUtils.isEmpty(content) || content.startsWith(" ")) {
      ToastUtils.showShort(getString(R.string.tv_input_tip2));
      return;
    }
    if (EmojiUtils.containsEmoji(content)) {
      ToastUtils.showShort(getString(R.string.tv_input_tip));
      return;
    }
    if (!typeSelected) {
      ToastUtils.showShort(getString(R.string.question_selecte_type));
      return;
    }
    if (TextUtils.isEmpty(mEtContact.getText().toString())) {
      ToastUtils.showShort(getString(R.string.question_no_contact));
      return;
    }
    // The trimmed contact must pass either the phone check or the email check. submitQuestion
    // sends the untrimmed text.
    if (!PhoneUtils.isPhoneNumber(mEtContact.getText().toString().trim())
        && !PhoneUtils.isEmail(mEtContact.getText().toString().trim())) {
      ToastUtils.showShort(getString(R.string.question_cantact_standard));
      return;
    }

    boolean commitLog = mCbCommitLog.isChecked();
    boolean contentEmpty = content.isEmpty();
    Logger.debug(tag, "问题与建议内容:" + contentEmpty);

    List<String> paths = screenshotFragment.getSelectedImages();

    final boolean hasImage = paths.size() > 0;

    // No network shows a dialog and stops. Images go first, with the log upload following in
    // onStringList. Logs alone go next. With neither, the question is sent at once with no log
    // key.
    if (!NetworkUtils.isConnected()) {
      NetworkUtils.showNoNetworkDialog(this);
    } else if (hasImage) {
      uploadImages(paths);
    } else if (commitLog) {
      showLoading();
      ossPresenter.uploadLogs();
    } else {
      submitQuestion(null);
    }
  }

  private void uploadImages(List<String> paths) {
    for (int i = 0; i < paths.size(); i++) {
      String path = paths.get(i);
      File file = new File(path);
      // The first missing file stops the whole upload. The toast shows the zero-based index, so a
      // missing second image shows 1.
      if (!file.exists() || !file.isFile()) {
        ToastUtils.showShort(String.format(getString(R.string.this_pic_have_not_exist), String.valueOf(i)));
        return;
      }
    }

    String userCode = PreferenceStore.getString("userCode", "");
    // The current time in milliseconds, as a string, is passed together with the user code for
    // this upload.
    String timestamp = "" + System.currentTimeMillis();
    showLoading();

    imageUploadPresenter.uploadFeedbackImages(userCode, timestamp, paths);
  }

  private void submitQuestion(OSSUploadSuccessBean bean) {
    CommitQuestionBean questionBean = new CommitQuestionBean();
    questionBean.setDescription(content);
    questionBean.setType(type);
    questionBean.setContactInfo(mEtContact.getText().toString());
    questionBean.setImageUrls(imageUrls);
    if (bean != null) {
      // The log key is set only when a log upload produced a result bean.
      questionBean.setLogUrl(bean.getObjectKey());
    }
    Logger.info(tag, "开始提交问题与建议");
    Logger.debug(tag, "开始提交问题与建议: " + GsonProvider.getGson().toJson(questionBean));
    questionPresenter.commitQuestion(questionBean);
  }

  private void checkTypeSelected() {
    for (int i = 0; i < mLlType1.getChildCount(); i++) {
      boolean type1Selected = mLlType1.getChildAt(i).isSelected();
      // Indexes the second row using the first row's child count. The second row must therefore
      // have at least that many children, and any extra children are not checked.
      boolean type2Selected = mLlType2.getChildAt(i).isSelected();
      if (type1Selected || type2Selected) {
        typeSelected = true;
        break;
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // The commit button is enabled only while both the content and contact fields are non-empty.
    if (mEtContent.getText().length() > 0 && mEtContact.getText().length() > 0) {
      mBtnCommit.setEnabled(true);
    } else {
      mBtnCommit.setEnabled(false);
    }
    int maxLength = 256;
    if (mEtContent.getText().length() > maxLength) {
      // 限制最大字数为256个字
      mEtContent.setText(mEtContent.getText().toString().substring(0, maxLength));
      mEtContent.setSelection(maxLength);
      ToastUtils.showShort(getString(R.string.question_long_str));
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }

  @Override
  public void onCommitQuestion(CommitQuestionResp response) {
    Logger.info(tag, "提交问题与建议成功");
    // A null response does nothing, so the screen stays open.
    if (response != null) {
      finish();
      ToastUtils.showShort(getString(R.string.question_success));
      // 记录积分事件
      IntegralManager.getInstance().onEvent("0x00000018");
    }
  }

  @Override
  public void onQuestionError(ApiResponse response) {
  }

  @Override
  public void onCommitError(ApiResponse response) {
    Logger.error(tag, "提交问题与建议失败");
    // Every failure path dismisses the loading indicator shown before the upload or submit.
    dismissLoading();
    ToastUtils.showShort(response.getMsg());
  }

  @Override
  public void onAppendQuestion(AppendQuestionResp response) {
    //nothing to do
  }

  @Override
  public void onQueryQuestions(QueryQuestionListResp questionListResp) {
    // nothing to do
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the listener registered in onCreate so the registry no longer calls refreshBadge on
    // this activity.
    ListenerRegistry.getInstance().unRegistListener(badgeListener);
    badgeListener = null;
  }

  @Override
  public void onComplete() {
    // Per the comment below, this callback is treated as a log compression failure, so no question
    // is sent.
    dismissLoading();
    // 日志压缩失败
    ToastUtils.showShort(getString(R.string.zip_failure));
  }

  @Override
  public void onUploadSuccess(OSSUploadSuccessBean uploadSuccessBean) {
    // 日志压缩、上传成功
    submitQuestion(uploadSuccessBean);
  }

  @Override
  public void onUploadFinished() {
    // 日志上传失败
    dismissLoading();
    // The chain stops here; the question is not submitted without its log.
    ToastUtils.showShort(getString(R.string.commit_log_failure));
  }

  @Override
  public void onStringItem(String value) {
    // nothing
  }

  @Override
  public void onStringList(List<String> list) {
    // 图片上传成功
    imageUrls = list;
    // The checkbox is read again at this point, so changing it during the image upload changes
    // whether logs follow.
    boolean commitLog = mCbCommitLog.isChecked();
    if (commitLog) {
      Logger.info(tag, "开始上传日志");
      ossPresenter.uploadLogs();
    } else {
      submitQuestion(null);
    }
  }

  @Override
  public void onListEmpty() {
    // Treated as an image upload failure, which ends the submission chain.
    dismissLoading();
    ToastUtils.showShort(getString(R.string.commit_quest_picture_fail));
  }

  @Override
  public void onFeedbackMarkedRead() {

  }

  @Override
  public void onFeedbackClosed() {

  }
}

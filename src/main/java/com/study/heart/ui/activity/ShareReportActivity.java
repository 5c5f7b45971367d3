/*
 * Shows the image at the path given in the "PICPATH" extra, shares that file when the button is
 * pressed, and reports the share through EventReporterImpl. The file is deleted when the activity
 * is finishing. The path read in onComplete is reused by the click handler and by onDestroy.
 */
package com.study.heart.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.log.LogWriter;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.util.ImageFileUtil;
import com.study.heart.util.ShareUtils;

import java.io.File;

public class ShareReportActivity extends BaseActivity {

    @BindView(R.id.iv_share_result_pic)
    ImageView mResultPic;

    private String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.text_share));

        onComplete();
    }

    private void onComplete() {
        picPath = getIntent().getStringExtra("PICPATH");
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves the
        // image view empty.
        mResultPic.setImageBitmap(BitmapFactory.decodeFile(picPath));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_report;
    }

    @OnClick(R.id.btn_go_share)
    public void onViewClicked(View view) {
        // Shares the same file that is shown on screen, not a copy of the decoded bitmap.
        ShareUtils.shareImageFile(this, new File(picPath));
        EventReporterImpl.getInstance().reportShare();
        LogWriter.write("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //删除用于分享的图片
        if (isFinishing()) {
            ImageFileUtil.deleteMediaFile(this, picPath);
        }
    }
}

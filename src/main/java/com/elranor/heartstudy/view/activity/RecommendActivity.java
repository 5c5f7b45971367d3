/*
 * Encodes the share URL into a 180 dp QR bitmap with the app logo and shows it on screen. The
 * recommend button triggers share(). With storage permissions granted, share() writes a fresh QR
 * image to a file, displays the decoded file, hands it to the system share flow, flushes
 * statistics and reports an integral event. Without them it requests the permissions under code
 * 10001. EasyPermissions then re-invokes share() once they are granted.
 */
package com.elranor.heartstudy.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.view.manager.IntegralManager;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.util.ImageFileUtil;
import com.study.heart.util.QrCodeUtils;
import com.study.heart.util.ShareUtils;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RecommendActivity extends BaseActivity {
	@BindView(R.id.iv_commend_friend)
	ImageView mIvCommend;
	private String downloadUrl;

	/**
	 * Both write and read storage access must be granted before the QR image is saved and then
	 * decoded back from disk.
	 */
	private static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
			, Manifest.permission.READ_EXTERNAL_STORAGE};
	private String qrImagePath;
	private File qrImageFile;
	private Bitmap qrBitmap;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.ll_recommend_friend));

		downloadUrl = QrCodeUtils.getShareUrl();
		Logger.debug(tag, "downloadUrl::" + downloadUrl);
		// Width and height are both 180 dp converted to pixels, so the code is square at any
		// screen density.
		qrBitmap = QrCodeUtils.encodeQrCode(downloadUrl, DensityUtils.dpToPx(180)
				, DensityUtils.dpToPx(180), BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_logo));
		mIvCommend.setImageBitmap(qrBitmap);

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_recommend;
	}

	@OnClick(R.id.btn_recommend)
	public void onViewClicked(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_recommend) {
			share();
		}
	}


	// Re-run once the storage permissions (request code 10001) are granted
	@AfterPermissionGranted(10001)
	private void share() {
		if (EasyPermissions.hasPermissions(this, storagePermissions)) {
			// createPath returns the file path for the image. An empty result skips saving and
			// displaying.
			qrImagePath = ImageFileUtil.createPath("MyQrImage");
			Logger.debug(tag, "mQrImagePath::" + qrImagePath);
			if (!TextUtils.isEmpty(qrImagePath)) {
				Bitmap bitmap = QrCodeUtils.encodeQrCode(downloadUrl, DensityUtils.dpToPx(180)
						, DensityUtils.dpToPx(180), BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_logo));
				ImageFileUtil.saveBitmap(qrImagePath, bitmap);
				qrImageFile = new File(qrImagePath);
				// The displayed image is reloaded from the saved file, so the screen shows exactly
				// the bitmap being shared.
				mIvCommend.setImageBitmap(BitmapFactory.decodeFile(qrImagePath));
			}
			shareFile(qrImageFile);
			EventStatisticsRecorder.getInstance().flush();
			// This reports the share to IntegralManager under its fixed event code, after the
			// statistics flush.
			IntegralManager.getInstance().onEvent("0x00000017");
		} else {
			// The request code must equal the value in @AfterPermissionGranted, or share() is not
			// re-run after the user grants access.
			EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
					10001, storagePermissions);
		}

	}


	private void shareFile(File file) {
		ShareUtils.shareImageFile(this, file);
	}

	@Override
	public String getRationale() {
		// The generic rationale text carries a $1 placeholder, which is replaced with the storage
		// permission's display name.
		return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage));
	}


}

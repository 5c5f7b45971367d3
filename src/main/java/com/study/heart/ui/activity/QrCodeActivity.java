/*
 * Shows a QR code that encodes the stored mafa id. Tapping the hospital list opens
 * MedicalReservationActivity with a URL built from that same id. onCreate finds both views, draws
 * the code only when the id is non-empty, and then wires the click.
 */
package com.study.heart.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.study.common.util.DensityUtils;
import com.study.heart.HeartConfig;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.util.QrCodeUtils;

public class QrCodeActivity extends BaseActivity {
    private ImageView qrCodeView;
    private TextView hospitalListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.tv_parent_qr_code));
        qrCodeView = findViewById(R.id.qr_code);
        hospitalListView = findViewById(R.id.tv_hospital_list);
        String mafaId = RegisterPrefs.getMafaId();
        if (!TextUtils.isEmpty(mafaId)) {
            // 180 dp is converted to pixels for the current screen density. The same value is used
            // for width and height, so the bitmap is square.
            int qrCodeSizePx = DensityUtils.dpToPx(180);
            Bitmap bitmap = QrCodeUtils.encodeQrCode(mafaId, qrCodeSizePx, qrCodeSizePx, null);
            qrCodeView.setImageBitmap(bitmap);
        }
        hospitalListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mafaId was read once in onCreate, so each click appends that captured value to
                // the configured home URL rather than reading it again.
                String url = new StringBuilder(70)
                        .append(HeartConfig.mafaHomeUrl)
                        .append(mafaId).toString();
                MedicalReservationActivity.start(QrCodeActivity.this, R.string.found_title_treatment, url);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }
}

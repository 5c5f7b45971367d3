/*
 * Shows the About screen, giving it a title and a version label built from the installed app's
 * version name.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.AppVersionUtils;

public class AboutMineActivity extends BaseActivity {


    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.about_heart_study));
        // The version name gets a "V" prefix before it goes into the version format string. For
        // example, name 2.1.0 becomes the argument V2.1.0.
        mTvAppVersion.setText(getString(R.string.version,"V"+AppVersionUtils.getVersionName(this)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_about;
    }

}

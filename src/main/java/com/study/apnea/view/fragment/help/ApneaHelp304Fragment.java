/*
 * Shows a help page that lists seven cases and highlights in light orange the ones matching a code
 * passed in at creation. The code arrives only through the arguments set by newInstance.
 */
package com.study.apnea.view.fragment.help;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.common.log.Logger;
import com.study.common.util.ResourceUtils;

public class ApneaHelp304Fragment extends BaseFragment {
    @BindView(R.id.tv_case_1)TextView mTvCase1;
    @BindView(R.id.tv_case_2)TextView mTvCase2;
    @BindView(R.id.tv_case_3)TextView mTvCase3;
    @BindView(R.id.tv_case_4)TextView mTvCase4;
    @BindView(R.id.tv_case_5)TextView mTvCase5;
    @BindView(R.id.tv_case_6)TextView mTvCase6;
    @BindView(R.id.tv_case_7)TextView mTvCase7;

    /**
     * Stores the code in the arguments Bundle so it survives fragment recreation. initView reads
     * it back, and creating the fragment without this factory leaves getArguments() null.
     */
    public static final ApneaHelp304Fragment newInstance(int code) {
        ApneaHelp304Fragment fragment = new ApneaHelp304Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code",code);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        int code = getArguments().getInt("code");

        int currentColor = ResourceUtils.getColor(R.color.color_light_orange);

        // Code 320 marks cases 3 to 7, 321 marks case 1 and 322 marks case 2. Any other code only
        // logs and leaves every case in its layout color.
        if( code == 320) {
            mTvCase3.setTextColor(currentColor);
            mTvCase4.setTextColor(currentColor);
            mTvCase5.setTextColor(currentColor);
            mTvCase6.setTextColor(currentColor);
            mTvCase7.setTextColor(currentColor);
        }
        else if(code == 321) {
            mTvCase1.setTextColor(currentColor);
        }
        else if (code == 322) {
            mTvCase2.setTextColor(currentColor);
        }
        else {
            Logger.debug(TAG,"问题列表跳转进来");
        }



    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_help_detail_304;
    }
}

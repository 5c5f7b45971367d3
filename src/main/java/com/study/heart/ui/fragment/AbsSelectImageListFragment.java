/*
 * Abstract fragment that keeps a list of chosen image paths and shows each path as a thumbnail
 * before the add button. A click on the add button checks storage and camera permission, then
 * opens the multi-image selector under request code 1 with the current paths preselected. The
 * result rebuilds the whole row and hides the add button at the maximum count. Subclasses supply
 * layout params, image styling, the maximum and extra setup through initViews2.
 */
package com.study.heart.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ui.activity.PhotoViewActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lets the user pick images and shows them as removable thumbnails before the add button.
 */
public abstract class AbsSelectImageListFragment extends BaseFragment {
    @BindView(R.id.iv_add_upload_image)
    protected ImageView mIvAdd;
    @BindView(R.id.ll_images)
    protected LinearLayout mLayoutImages;

    /**
     * This live list is returned as is by getSelectedImages; its order matches the thumbnails. The
     * cast in openImageSelector relies on the field holding an ArrayList.
     */
    protected List<String> selectedImagePaths = new ArrayList<>(0);

    protected abstract void initViews2();

    @Override
    protected void initViews() {
        initViews2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_image_list;
    }

    public List<String> getSelectedImages(){
        return selectedImagePaths;
    }

    @OnClick({R.id.iv_add_upload_image})
    public void onViewClicked(View view) {
        // A click for which isRepeatedClick returns true is ignored.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_add_upload_image:
                addImage();
                break;
        }
    }

    /**
     * Camera permission is requested with storage because the selector offers the camera.
     */
    private String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * EasyPermissions calls this method again once request 10001 is granted, so the selector opens
     * without a second click.
     */
    @AfterPermissionGranted(10001)
    private void addImage() {
        if(EasyPermissions.hasPermissions(getViewContext(),permissions)){
            openImageSelector();
        }else{
            EasyPermissions.requestPermissions(this,getString(R.string.needPermission),10001,permissions);
        }

    }

    private void openImageSelector() {
        MultiImageSelector selector = MultiImageSelector.create(getViewContext());
        selector.showCamera(true);
        selector.count(getMaxImageCount());
        selector.multi();
        // Preselecting the current paths makes the result the complete new selection, which is why
        // handleAlbumResult clears and rebuilds the row.
        selector.origin((ArrayList<String>) selectedImagePaths);
        selector.start(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            handleAlbumResult(resultCode, data);
        }
    }

    private void handleAlbumResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mLayoutImages.removeAllViews();
            // Re-adding the button first puts it at index 0, so each thumbnail is inserted in
            // front of it.
            mLayoutImages.addView(mIvAdd);
            selectedImagePaths.clear();
            // On RESULT_OK the intent must carry the "select_result" list; if it is null the loop
            // throws.
            List<String> selectResult = data.getStringArrayListExtra("select_result");
            Logger.debug(className,"handleAlbumResult::"+ selectedImagePaths);
            Logger.debug(className,"selectPath::"+ GsonProvider.getGson().toJson(selectResult));
            for (String path : selectResult) {
                // A path repeated in the result is skipped with a toast.
                if(selectedImagePaths.contains(path)){
                    ToastUtils.showShort("不能保存已存在的图片");
                    continue;
                }
                selectedImagePaths.add(path);
                addImageView(path);
            }

            if (selectedImagePaths.size() >= getMaxImageCount()) {
                mIvAdd.setVisibility(View.GONE);
            }
        }
    }

    protected void addImageView(final String imagePath) {
        // Inflated without a parent, so the layout params are set explicitly.
        View view = LayoutInflater.from(getViewContext()).inflate(R.layout.layout_add_image, null);
        final RelativeLayout imageLayout = view.findViewById(R.id.rl_add_image);
        final ImageView ivImage = view.findViewById(R.id.iv_add_image);
        LinearLayout.LayoutParams layoutParams = createImageLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        view.setLayoutParams(layoutParams);
        setupImageView(ivImage);
        ivImage.setBackgroundResource(R.drawable.shape_add_image_bg);
        Glide.with(this).load(imagePath).into(ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The viewer gets the whole current list and the tapped path to open at.
                bundle.putSerializable(PhotoViewActivity.EXTRA_IMGS, (Serializable) selectedImagePaths);
                bundle.putSerializable(PhotoViewActivity.EXTRA_CURRENT_IMG, imagePath);
                ActivityLauncher.startActivityWithBundle(getActivity(), PhotoViewActivity.class, bundle);
            }
        });

        ImageView ivDelImg = view.findViewById(R.id.iv_delete_img);
        ivDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutImages.removeView(imageLayout);
                // Removes the path's first occurrence, then shows the add button again once the
                // list drops below the maximum.
                selectedImagePaths.remove(imagePath);
                if (selectedImagePaths.size() < getMaxImageCount()) {
                    mIvAdd.setVisibility(View.VISIBLE);
                }
            }
        });
        // Inserting at the add button's current index keeps thumbnails in selection order,
        // directly before the button.
        mLayoutImages.addView(imageLayout, getAddButtonIndex());
    }

    protected abstract LinearLayout.LayoutParams createImageLayoutParams();

    protected abstract void setupImageView(ImageView ivImage);

    public abstract int getMaxImageCount();

    public int getAddButtonIndex() {
        return mLayoutImages.indexOfChild(mIvAdd);
    }

}

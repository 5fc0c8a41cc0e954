/*
 * Shows one image whose path arrives in the "photoUri" intent extra and lets the user save it to
 * the gallery. initView reads the extra into a field and loads it with Glide. The save button
 * later decodes that same path with BitmapFactory.decodeFile, so saving needs a local file path.
 * Either button closes the screen.
 */
package com.privelio.mht.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.utils.FilePreserveHelper;
import com.privelio.mht.utils.ToastUtil;

public class ScanBigActivity extends BaseActivity{

    @BindView(R.id.iv_scan_big)
    ImageView ivScanBig;

    private String photoUri;

    @Override
    int setLayout() {
        return R.layout.activity_scan_big;
    }

    @Override
    protected void initView() {
        photoUri=getIntent().getStringExtra("photoUri");
        Glide.with(this).load(photoUri).into(ivScanBig);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }




    @OnClick({R.id.rl_scan_back, R.id.tv_scan_big})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_scan_back:
                finish();
                break;
            case R.id.tv_scan_big:
                // The file name is the current time in milliseconds; the bitmap is decoded and
                // saved on the UI thread, and an empty returned path is treated as failure.
                String picturePath= FilePreserveHelper.saveBmp2Gallery(ScanBigActivity.this, BitmapFactory.decodeFile(photoUri),
                        System.currentTimeMillis()+"");
                if(!TextUtils.isEmpty(picturePath)){
                    ToastUtil.showToast(getResources().getString(R.string.save_image_success));
                }else {
                    ToastUtil.showToast(getResources().getString(R.string.save_image_failed));

                }
                // Closes the screen whether the save succeeded or failed.
                finish();
                break;
        }
    }
}

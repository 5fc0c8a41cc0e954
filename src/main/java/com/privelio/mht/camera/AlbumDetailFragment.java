/*
 * Builds its view in code with no layout: a full-size ImageView into which Glide loads the given
 * image, tied to this fragment's lifecycle by Glide.with(this).
 */
package com.privelio.mht.camera;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of {@link ShowImageListActivity}: the image at argument "URL" (web url or local path),
 * fitted to the screen.
 */
public class AlbumDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Needs an arguments Bundle; getArguments returns null for a fragment created without one,
        // and this line then throws.
        Glide.with(this).load(getArguments().getString("URL")).into(imageView);
        return imageView;
    }
}

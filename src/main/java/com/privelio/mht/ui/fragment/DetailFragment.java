/*
 * Shows the content author's avatar and nickname, read from reponseVideoDetailBean. It binds its
 * own views with ButterKnife in onCreateView and releases them in onDestroyView; setUpData does
 * nothing.
 */
package com.privelio.mht.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.widget.CircularImageView;

public class DetailFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.userPhoto)
    CircularImageView userPhoto;
    @BindView(R.id.text)
    TextView text;
    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void setUpView() {
        // Needs reponseVideoDetailBean and its info to be non-null by now. asBitmap loads the head
        // image as a single bitmap into the circular view.
        Glide.with(this).load(reponseVideoDetailBean.getInfo().getHead_img()).asBitmap().into(userPhoto);
        text.setText(reponseVideoDetailBean.getInfo().getNickname());
    }

    @Override
    protected void setUpData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the base class, which is the layout inflated from
        // setLayoutResourceID.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null. Calling unbind a second time would throw.
        unbinder.unbind();
    }
}

/*
 * Base fragment that inflates the layout named by setLayoutResourceID and binds its views with
 * ButterKnife. Once the activity is created, it calls setUpView and then setUpData. setData places
 * a video detail bean and three ints in public fields. The setup methods see those values only if
 * setData runs before onActivityCreated.
 */
package com.privelio.mht.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.privelio.mht.bean.ReponseVideoDetailBean;

public abstract class BaseFragment extends Fragment {
    private View mContentView;
    public ReponseVideoDetailBean reponseVideoDetailBean;
    public int videoId;
    public int uid;
    public int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(setLayoutResourceID(), container, false);
        // Binding happens before the view is returned, so subclass fields are filled by the time
        // the setup methods run.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpView runs first, so the code in setUpData can rely on views that setUpView has
        // configured.
        setUpView();
        setUpData();
    }

    protected abstract void setUpData();

    protected abstract void setUpView();

    protected abstract int setLayoutResourceID();

    /**
     * Values are stored exactly as given, with no checks, and a null bean is accepted.
     */
    public void setData(ReponseVideoDetailBean reponseVideoDetailBean ,int type, int videoId, int uid){
        this.reponseVideoDetailBean = reponseVideoDetailBean;
        this.type = type;
        this.videoId = videoId;
        this.uid = uid;
    }
}

/*
 * Shows a swipeable pager of images whose paths arrive in the "extra_photos" intent extra, opening
 * at "extra_current_item" and showing an "n/total" counter. The activity and its ImageAdapter hold
 * the same ArrayList instance, so an entry removed by the delete dialog is what the adapter counts
 * and pages on its next refresh. Each confirmed delete and the back control return the current
 * list under "preview_result" with RESULT_OK. Tapping the background layout finishes without
 * setting a result itself.
 */
package com.privelio.mht.camera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privelio.mht.R;

import java.util.ArrayList;

public class ShowImageListActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Position treated as current: starts from the intent, is updated on scroll, and selects which
     * entry the delete dialog removes.
     */
    private int index;
    private ImageAdapter imageAdapter;
    private ArrayList<String> urlList;
    private TextView deleteTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.iamge_viewpage_list_layout);

        urlList = new ArrayList<>();
        deleteTv = (TextView)findViewById(R.id.deleteTv);

        RelativeLayout showLayout = (RelativeLayout) findViewById(R.id.showLayout);
        // Tapping the background layout closes the viewer directly, without calling setResult.
        showLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final TextView numView =(TextView) findViewById(R.id.numView);
        ViewPager pager= (ViewPager) findViewById(R.id.viewPager);

        // Replaces the empty list made above, so the adapter below receives the intent's list
        // instance.
        urlList = getIntent()
                .getStringArrayListExtra("extra_photos");
        index = getIntent().getIntExtra("extra_current_item", 0);

        // Drops the entry equal to "000000" before the counter and adapter see the list;
        // remove(Object) takes out only the first such entry.
        if(urlList.contains("000000")){
            urlList.remove("000000");
        }

        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        // Returns the possibly shortened list so the caller can match the deletions made here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("preview_result", urlList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // The title bar is hidden unless the caller passes "is_show_delete" as true.
        if(getIntent().getBooleanExtra("is_show_delete", false)){
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        // The counter is 1-based: index 2 in a list of 5 shows "3/5".
        numView.setText((index + 1) + "/" + urlList.size());
        imageAdapter = new ImageAdapter(getSupportFragmentManager(),urlList);
        pager.setAdapter(imageAdapter);
        pager.setCurrentItem(index);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pt, float v, int i1) {
                // Index and counter follow the position reported on each scroll frame rather than
                // onPageSelected, so they change as soon as the pager reports a new position.
                index = pt;
                numView.setText((pt + 1) + "/" + urlList.size());
            }

            @Override
            public void onPageSelected(int pt) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        /**
         * 点击删除当前图片
         */
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }


    /**
     * On confirm, removes the current entry from the shared list, refreshes the pager and stores
     * the new list as the result. When the list becomes empty, it closes the screen through
     * onBackPressed with that empty result. Cancel only dismisses the dialog.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this).setTitle("确认删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        urlList.remove(index);
                        imageAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("preview_result", urlList);
                        setResult(RESULT_OK,intent);

                        // The result is already set, so closing here hands the empty list back to
                        // the caller.
                        if(urlList.size()==0){
                            onBackPressed();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Pages over the activity's own list instance, so removals made by the activity change
     * getCount and getItem directly.
     */
    private class ImageAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fm;
        private ArrayList<String> urlList;

        public ImageAdapter(FragmentManager fm, ArrayList<String> urlList) {
            super(fm);
            this.fm = fm;
            this.urlList = urlList;
        }

        @Override
        public Fragment getItem(int position) {
            AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
            Bundle bd = new Bundle();
            // Each page is a fresh AlbumDetailFragment that receives its path under the "URL"
            // argument key.
            bd.putString("URL", urlList.get(position));
            albumDetailFragment.setArguments(bd);
            return albumDetailFragment;
        }

        @Override
        public int getCount() {
            if(urlList != null)
                return urlList.size();
            return 0;
        }

        /**
         * 解决notifyDataSetChanged刷新屏数
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes the pager rebuild all pages after
            // notifyDataSetChanged, so a deleted image does not stay on screen.
            return POSITION_NONE;
        }
    }

}

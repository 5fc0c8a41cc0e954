/*
 * Lets the user pick images from the media store into the shared selected list, which is preloaded
 * from the caller, shown as ticks in the grid, counted by the done label and returned through
 * returnSelected. onCreate reads the extras, loads every image path once and wires the grid; taps
 * are routed by what the adapter returns for the position, with null meaning the camera tile. A
 * camera shot goes through takePhoto, which stores the target path in cameraPath, and then
 * onActivityResult, which adds that path and returns.
 */
package com.privelio.mht.camera;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privelio.mht.R;
import com.privelio.mht.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images, newest first, with an optional camera tile in front. MULTI ticks
 * up to the maximum and returns on "done"; SINGLE returns the first image tapped. A photo taken
 * with the camera is returned at once. The result is the ArrayList&lt;String&gt; "select_result".
 */
public class PhotoPickerActivity extends AppCompatActivity {

    static final String EXTRA_SELECT_MODE = "select_mode";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_MAX_TOTAL = "max_total";
    static final String EXTRA_SELECTED = "selected_paths";
    private static final int REQUEST_CAMERA = 1;

    private boolean multi;
    private boolean showCamera;
    private int maxTotal;
    private ArrayList<String> selected = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    private String cameraPath;
    private TextView doneTv;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        Intent intent = getIntent();
        // A missing extra gives null, which is not SINGLE, so the picker falls back to MULTI.
        multi = intent.getSerializableExtra(EXTRA_SELECT_MODE) != SelectModel.SINGLE;
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // E.g. MULTI with no max extra allows 9; SINGLE always allows 1, whatever the extra says.
        maxTotal = multi ? intent.getIntExtra(EXTRA_MAX_TOTAL, 9) : 1;
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_SELECTED);
        if (paths != null) {
            selected.addAll(paths);
            // Drops the "000000" entry, only its first occurrence, so it is neither ticked,
            // counted nor returned.
            selected.remove("000000");
        }

        // Reads only the file path column, newest first by DATE_ADDED; the list is loaded once
        // here and not refreshed while the screen is open.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }

        doneTv = (TextView) findViewById(R.id.tv_photo_picker_done);
        // SINGLE mode returns on the first tap, so it needs no done button.
        doneTv.setVisibility(multi ? View.VISIBLE : View.GONE);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
        updateDone();

        GridView gridView = (GridView) findViewById(R.id.gv_photo_picker);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                if (path == null) {
                    takePhoto();
                } else if (!multi) {
                    // Replaces any preloaded paths, so SINGLE always returns exactly one path.
                    selected.clear();
                    selected.add(path);
                    returnSelected();
                } else if (selected.contains(path)) {
                    selected.remove(path);
                    adapter.notifyDataSetChanged();
                    updateDone();
                } else if (selected.size() >= maxTotal) {
                    ToastUtil.showToast(getString(R.string.photo_picker_max, maxTotal));
                } else {
                    selected.add(path);
                    adapter.notifyDataSetChanged();
                    updateDone();
                }
            }
        });
    }

    private void updateDone() {
        doneTv.setText(getString(R.string.photo_picker_done, selected.size(), maxTotal));
    }

    private void returnSelected() {
        Intent data = new Intent();
        // Passes the selected list itself, with RESULT_OK, and closes the picker.
        data.putStringArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void takePhoto() {
        // Blocks the camera when MULTI is full, since its photo would be added past the limit;
        // SINGLE never blocks, as the photo replaces the selection.
        if (multi && selected.size() >= maxTotal) {
            ToastUtil.showToast(getString(R.string.photo_picker_max, maxTotal));
            return;
        }
        File file = new File(FileUtil.getAppExternalFilesDir(this, Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority packageName + ".provider" must match a declared FileProvider, or
        // getUriForFile throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // MULTI keeps earlier ticks, so 2 ticked plus a photo returns 3 paths; SINGLE returns
            // the photo alone. A cancelled shot changes nothing and the picker stays open.
            if (!multi) {
                selected.clear();
            }
            selected.add(cameraPath);
            returnSelected();
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera tile, e.g. 10 images give 11 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        /**
         * The image path, or null for the camera tile.
         */
        @Override
        public String getItem(int position) {
            if (showCamera) {
                // Shifts by one behind the camera tile: position 5 maps to images.get(4).
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
                // Sets the cell height to the column width once, on inflation, making cells
                // square; recycled views keep it.
                convertView.getLayoutParams().height = ((GridView) parent).getColumnWidth();
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo_picker_item);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo_picker_item);
            String path = getItem(position);
            if (path == null) {
                // Cancels any load still pending on a recycled view, so a photo cannot land on the
                // camera tile.
                Glide.clear(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
                checkBox.setVisibility(View.GONE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(imageView);
                checkBox.setVisibility(multi ? View.VISIBLE : View.GONE);
                // Ticks follow the selected list, so notifyDataSetChanged after each change
                // redraws them.
                checkBox.setChecked(selected.contains(path));
            }
            return convertView;
        }
    }
}

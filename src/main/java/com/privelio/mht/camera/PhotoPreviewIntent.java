package com.privelio.mht.camera;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens {@link ShowImageListActivity} on a list of images.
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, ShowImageListActivity.class);
    }

    public void setCurrentItem(int index) {
        putExtra("extra_current_item", index);
    }

    public void setPhotoPaths(List<String> paths) {
        putStringArrayListExtra("extra_photos", new ArrayList<>(paths));
    }

    /**
     * true shows the delete bar; the edited list then comes back as "preview_result".
     */
    public void setImageShowType(boolean showDelete) {
        putExtra("is_show_delete", showDelete);
    }
}

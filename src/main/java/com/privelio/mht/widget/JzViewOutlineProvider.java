package com.privelio.mht.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a view a rounded-rectangle outline with the given corner radius in pixels, so that
 * setClipToOutline(true) rounds its corners.
 */
public class JzViewOutlineProvider extends ViewOutlineProvider {

    private final int radius;

    public JzViewOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

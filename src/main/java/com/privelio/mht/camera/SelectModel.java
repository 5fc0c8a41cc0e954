package com.privelio.mht.camera;

/**
 * SINGLE returns the first image tapped; MULTI lets the user tick several and confirm.
 */
public enum SelectModel {
    SINGLE, MULTI
}

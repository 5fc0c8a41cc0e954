/*
 * A confirm/cancel dialog. The chained setters only store text and listeners in fields. build()
 * turns the title, message and button texts into an AlertDialog. shown() shows it and then
 * attaches the stored listeners to its buttons. The calls must run in the order build(), then
 * shown(), then dismiss(), because the dialog field stays null until build() runs.
 */
package com.privelio.mht.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A confirm/cancel dialog set up in a chain:
 * {@code KbUserDialogger.Builder(ctx).setTitle(..).setMessage(..).setOnConfirmClickListener(..)
 * .setOnCancelClickListener(..).build().shown()}. The buttons do not close the dialog by
 * themselves; their listeners call dismiss().
 */
public class KbUserDialogger {

    /**
     * Both interfaces only mark a View.OnClickListener, so any click body fits, but their distinct
     * types stop a confirm listener from being passed where the cancel one is expected.
     */
    public interface onConfirmClickListener extends View.OnClickListener {
    }

    public interface onCancelClickListener extends View.OnClickListener {
    }

    private final Context context;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private onConfirmClickListener confirmListener;
    private onCancelClickListener cancelListener;
    /**
     * Set only by build(). It is the dialog that shown() and dismiss() act on, and a second
     * build() replaces it.
     */
    private AlertDialog dialog;

    private KbUserDialogger(Context context) {
        this.context = context;
    }

    public static KbUserDialogger Builder(Context context) {
        return new KbUserDialogger(context);
    }

    public KbUserDialogger setTitle(String title) {
        this.title = title;
        return this;
    }

    public KbUserDialogger setMessage(String message) {
        this.message = message;
        return this;
    }

    public KbUserDialogger setOnConfirmClickListener(String text, onConfirmClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    public KbUserDialogger setOnCancelClickListener(String text, onCancelClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    /**
     * The buttons get null listeners here on purpose, because the stored listeners can only be
     * attached once shown() has made the buttons exist.
     */
    public KbUserDialogger build() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .create();
        return this;
    }

    /**
     * Needs build() first, since dialog is null until then.
     */
    public KbUserDialogger shown() {
        dialog.show();
        // The buttons exist only once the dialog shows. Replacing their listeners also stops the
        // automatic dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(confirmListener);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
        return this;
    }

    /**
     * This is what the stored listeners call to close the dialog, because their buttons no longer
     * close it by themselves.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}

/*
 * Declares a DialogFragment subclass with no members of its own, so it adds nothing to the base
 * class.
 */
package com.privelio.mht.ui.view;

import android.support.v4.app.DialogFragment;

public class ShareDialog extends DialogFragment {

}

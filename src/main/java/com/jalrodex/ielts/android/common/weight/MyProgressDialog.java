/*
 * Keeps at most one spinner dialog in a static field. waitFor hides any showing one before
 * building and showing a new cancelable dialog. hidePD cancels and clears it only if it is still
 * showing.
 */
package com.jalrodex.ielts.android.common.weight;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgressDialog {
	private static final String TAG = "MyProgressDialog";
	static ProgressDialog pd;

	public static void waitFor(String msg, Activity activity) {
		hidePD();
		pd = new ProgressDialog(activity);
		pd.setCancelable(true);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(msg);
		pd.show();
	}

	public static void hidePD() {
		if (pd != null) {
			if (pd.isShowing()) {
				pd.cancel();
				pd.dismiss();
				pd = null;
			}
		}
	}
}

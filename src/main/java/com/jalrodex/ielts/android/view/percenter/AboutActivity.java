/*
 * Shows a static screen by inflating the about layout when the activity is created, with no view
 * lookups.
 */
package com.jalrodex.ielts.android.view.percenter;

import android.app.Activity;
import android.os.Bundle;

import com.jalrodex.ielts.android.R;

/**
 * 
 * 关于我们
 * 
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
	}
}

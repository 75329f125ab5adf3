/*
 * Top-level question bank screen: onCreate only inflates the tdgroup layout, with no view lookups
 * or listeners.
 */
package com.jalrodex.ielts.android.view.questionbank;

import android.app.Activity;
import android.os.Bundle;

import com.jalrodex.ielts.android.R;

/**
 * 题库顶层Activity
 * 
 */
public class QuestionBankActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tdgroup_layout);
	}
	
}

/*
 * Builds the personal-center screen: onCreate inflates its layout, initView looks up the header
 * and menu views into fields, and onClick attaches click listeners to them. The back arrow closes
 * this screen and the settings row opens SettingActivity.
 */
package com.jalrodex.ielts.android.view.percenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;

/**
 * 
 * 个人中心
 * 
 *
 */
public class PersonCenterActivity extends Activity {
	private ImageView iv_person_back;
	private ImageView iv_person_head;
	private TextView tv_person_username;
	private TextView tv_person_content;
	private LinearLayout ll_exer_history;
	private LinearLayout ll_exer_fav;
	private LinearLayout ll_person_msg;
	private LinearLayout ll_person_setting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		// initView must run before onClick, because the listener setup calls methods on the fields
		// it assigns; in the reverse order those fields would still be null.
		initView();
		onClick();
	}

	/**
	 * 初始化ui
	 */
	private void initView() {
		iv_person_back = (ImageView) findViewById(R.id.iv_person_back);
		// The head image field is bound to the view id iv_person_icon, whose name differs from the
		// field's.
		iv_person_head = (ImageView) findViewById(R.id.iv_person_icon);
		tv_person_username = (TextView) findViewById(R.id.tv_person_username);
		tv_person_content = (TextView) findViewById(R.id.tv_person_content);
		ll_exer_history = (LinearLayout) findViewById(R.id.ll_exer_history);
		ll_exer_fav = (LinearLayout) findViewById(R.id.ll_exer_fav);
		ll_person_msg = (LinearLayout) findViewById(R.id.ll_person_msg);
		ll_person_setting = (LinearLayout) findViewById(R.id.ll_person_setting);
	}
	
	private void onClick() {
		iv_person_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() closes this activity and returns to whichever screen started it.
				finish();
			}
		});
		ll_exer_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		ll_exer_fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		ll_person_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		ll_person_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the settings screen on top of this one without finishing it, so pressing
				// back comes here again.
				startActivity(new Intent(PersonCenterActivity.this, SettingActivity.class));
			}
		});
	}
}

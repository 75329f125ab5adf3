/*
 * Shows the settings screen and wires its rows to actions. onCreate inflates the layout, binds
 * each row to a field in initView, and then attaches click listeners in onClick. The back label
 * closes the screen, and the about row opens AboutActivity.
 */
package com.jalrodex.ielts.android.view.percenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;

/**
 * 系统设置
 * 
 */
public class SettingActivity extends Activity {
	private TextView tv_set_back;
	private LinearLayout ll_icon;
	private LinearLayout ll_nickname;
	private LinearLayout ll_update_psw;
	private LinearLayout ll_update_msg;
	private LinearLayout ll_sound_msg;
	private LinearLayout ll_shake_msg;
	private LinearLayout ll_send_msg;
	private LinearLayout ll_delete;
	private LinearLayout ll_about_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		// Must run after setContentView, because findViewById only searches the layout inflated
		// there, and before onClick, which dereferences these fields.
		initView();
		// Calling this before initView would throw a NullPointerException, since every field is
		// still null until bound.
		onClick();
	}

	private void initView() {
		tv_set_back = (TextView) findViewById(R.id.tv_set_back);
		ll_icon = (LinearLayout) findViewById(R.id.ll_icon);
		ll_nickname = (LinearLayout) findViewById(R.id.ll_nickname);
		ll_update_psw = (LinearLayout) findViewById(R.id.ll_update_psw);
		ll_update_msg = (LinearLayout) findViewById(R.id.ll_update_msg);
		ll_sound_msg = (LinearLayout) findViewById(R.id.ll_sound_msg);
		ll_shake_msg = (LinearLayout) findViewById(R.id.ll_shake_msg);
		ll_send_msg = (LinearLayout) findViewById(R.id.ll_send_msg);
		// The field is named ll_delete but is bound to the ll_delete_msg id.
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete_msg);
		ll_about_msg = (LinearLayout) findViewById(R.id.ll_about_msg);
	}

	private void onClick() {
		tv_set_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ending this activity returns the user to whichever screen sits beneath it on the
				// back stack.
				finish();
			}
		});
		ll_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_update_psw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_update_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_sound_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_shake_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_send_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		ll_about_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SettingActivity.this is needed because plain this here is the anonymous
				// listener, which is not a Context the Intent can use.
				startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			}
		});

	}
}

/*
 * Shows words or expressions as plain strings, using its own row layout and text view instead of
 * the default ones.
 */
package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;

import com.jalrodex.ielts.android.R;

import java.util.ArrayList;

/**
 * 单词、表达列表适配器
 */
public class StringAdapter extends TextListAdapter<String> {

	public StringAdapter(Context context, ArrayList<String> list) {
		super(context, list, R.layout.string_layout, R.id.tv_words_name);
	}

	@Override
	protected String getName(String item) {
		return item;
	}
}

/*
 * Lists date strings in the shared text-list row and shows each string as it is.
 */
package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;

import java.util.List;

/**
 * 日期筛选弹出框适配器
 */
public class DateExperAdapter extends TextListAdapter<String> {

	public DateExperAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected String getName(String item) {
		return item;
	}
}

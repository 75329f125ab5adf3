/*
 * Lists questions by topic in the default text-list row, with row reuse and the selected-row
 * highlight taken from TextListAdapter.
 */
package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;

import com.jalrodex.ielts.android.model.ExperDetailInfo;

import java.util.List;

/**
 * 答题界面标题弹出框的题目列表适配器
 */
public class ExperDetailAdapter extends TextListAdapter<ExperDetailInfo> {

	public ExperDetailAdapter(Context context, List<ExperDetailInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(ExperDetailInfo item) {
		return item.getTopic();
	}
}

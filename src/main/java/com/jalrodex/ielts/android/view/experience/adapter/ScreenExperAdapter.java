/*
 * Lists categories by name in the default text-list row, with the selected-row highlight of
 * TextListAdapter.
 */
package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;

import com.jalrodex.ielts.android.model.ExperClassInfo;

import java.util.List;

/**
 * 类别筛选弹出框适配器
 */
public class ScreenExperAdapter extends TextListAdapter<ExperClassInfo> {

	public ScreenExperAdapter(Context context, List<ExperClassInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(ExperClassInfo item) {
		return item.getName();
	}
}

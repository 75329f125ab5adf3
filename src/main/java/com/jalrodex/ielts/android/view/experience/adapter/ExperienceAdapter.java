/*
 * Lists questions with two texts per row. The base adapter fills the title view with the topic and
 * handles selection, then getView adds the question title to the content view.
 */
package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.model.ExperDetailInfo;

import java.util.List;

/**
 * 体验首页题目列表适配器：每行显示题目标题和题目内容
 */
public class ExperienceAdapter extends TextListAdapter<ExperDetailInfo> {

	public ExperienceAdapter(Context context, List<ExperDetailInfo> list) {
		super(context, list, R.layout.experience_adapter_layout, R.id.tv_exper_class_title);
	}

	@Override
	protected String getName(ExperDetailInfo item) {
		return item.getTopic();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call inflates or reuses the row, so the content view must be looked up on the
		// returned view.
		View view = super.getView(position, convertView, parent);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_exper_class_content);
		tv_content.setText(((ExperDetailInfo) getItem(position)).getQuesTitle());
		return view;
	}
}

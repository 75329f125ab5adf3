package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.model.ExperDetailInfo;

import java.util.List;

/**
 * 体验首页题目列表适配器：每行显示题目标题和题目内容
 */
public class ExperienceAdapter extends BaseAdapter {
	private Context context;
	private List<ExperDetailInfo> list;

	public ExperienceAdapter(Context context, List<ExperDetailInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.experience_adapter_layout, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_exper_class_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_exper_class_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExperDetailInfo info = list.get(position);
		holder.tv_title.setText(info.getTopic());
		holder.tv_content.setText(info.getQuesTitle());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title;
		TextView tv_content;
	}
}

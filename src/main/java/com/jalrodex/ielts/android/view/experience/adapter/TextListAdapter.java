/*
 * Base adapter for single-text lists. Subclasses give the text of each item through getName, and
 * the base inflates or reuses rows, fills in the text and marks one selected row. modifyStates
 * stores the selected position and redraws the list, and -1 means no row is selected.
 */
package com.jalrodex.ielts.android.view.experience.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;

import java.util.List;

/**
 * 文字列表的适配器：每行一个名称，弹出框中选中的一行标记为白字
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;
	private int layoutId;// 行布局
	private int textId;// 行内显示名称的控件
	private int selectPosition = -1;// 选中的位置

	public TextListAdapter(Context context, List<T> list) {
		// Without a given layout, rows use the filter pop-up row and its name view.
		this(context, list, R.layout.screen_exper_adapter_layout, R.id.tv_screen_exper_name);
	}

	public TextListAdapter(Context context, List<T> list, int layoutId, int textId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.textId = textId;
	}

	/** 每行显示的名称 */
	protected abstract String getName(T item);

	/** 更改选中状态 */
	public void modifyStates(int position) {
		selectPosition = position;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(textId);
		tv_name.setText(getName(list.get(position)));
		// Selection and color are set on every bind because a reused row keeps the state of the
		// item it showed before.
		tv_name.setSelected(position == selectPosition);
		tv_name.setTextColor(position == selectPosition ? 0xFFffffff : 0xFF74C5DE);
		return convertView;
	}
}

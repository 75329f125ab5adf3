/*
 * Shows two tabbed lists of question entries fetched from a server and opens a detail screen for a
 * tapped entry. onCreate sets up the date filter, then initData fetches the category tree; its
 * callback splits off the last entry of each part list as that part's own record and keeps the
 * rest as filterable categories, then loads the list for the current tab. Tab clicks and item
 * choices in the popups rerun a detail request built from the shared commitTime, classId and part
 * id, and each success replaces the static providerList and rebuilds the adapter on the visible
 * ListView. Tapping an entry fetches its material into the static experVideoInfo and starts
 * ExperMainActivity, with both kept reachable through the static getters. One PopupWindow field is
 * shared by both popups, and most taps made while it is showing only dismiss it.
 */
package com.jalrodex.ielts.android.view.experience;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.communication.CallBackInterface;
import com.jalrodex.ielts.android.common.communication.RequestBean;
import com.jalrodex.ielts.android.common.util.Tools;
import com.jalrodex.ielts.android.common.weight.MyProgressDialog;
import com.jalrodex.ielts.android.model.ExperClassInfo;
import com.jalrodex.ielts.android.model.ExperDetailInfo;
import com.jalrodex.ielts.android.model.ExperPartInfo;
import com.jalrodex.ielts.android.model.ExperVideoInfo;
import com.jalrodex.ielts.android.view.experience.adapter.DateExperAdapter;
import com.jalrodex.ielts.android.view.experience.adapter.ExperienceAdapter;
import com.jalrodex.ielts.android.view.experience.adapter.ScreenExperAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 经验首页
 */
@SuppressLint("NewApi")

public class ExperienceActivity extends Activity {

	/**
	 * currentTab is compared against these two values to pick which ListView is shown and which
	 * part id is sent.
	 */
	private static final int LeftTab = 0;// 左边的tab
	private static final int RightTab = 1;// 右边的tab
	private ImageView iv_exper_back;// 返回键
	private LinearLayout ll_title;// 弹出界面位置的定位的问题
	private FrameLayout fl_title;// 标题的容器
	private LinearLayout layout;// 弹出界面位置一个相对的父类容器
	private TextView tv_right_screen;// 筛选的textview 单击后弹出筛选界面
	private TextView tv_part1;// part1的按钮
	private TextView tv_part2;// part2的按钮
	private TextView tv_month;// 弹出的选择月份的按钮的内容
	/**
	 * monthList and commitList are parallel lists: the label at index i is shown in tv_month and
	 * the value at the same index becomes commitTime, so both must keep the same length and order.
	 */
	private List<String> monthList;// 日期筛选的集合
	private List<String> commitList;// 返回给服务器端的对应选择日期的集合
	/**
	 * Shared by both popup methods and set back to null after each dismiss, so a null check
	 * doubles as the test for "no popup open".
	 */
	private PopupWindow pop;// 弹出框
	private ListView listView;// part1的listview的容器
	private ExperienceAdapter adapter;// 列表适配器
	
	private ListView psListView;// part2的ListView容器
	/**
	 * Holds the list from the latest successful detail request; it is static, so getList can read
	 * it without an instance, and requestData indexes it with positions.
	 */
	private static List<ExperDetailInfo> providerList;// 数据源
	/**
	 * Filled by requestData just before ExperMainActivity is started, and read through
	 * getExperVideoInfo.
	 */
	private static ExperVideoInfo experVideoInfo;
	private LinearLayout ll_container;
	private String pageName = "ExperienceActivity";
	/**
	 * Sent as the user argument of every detail request.
	 */
	private String username = "12300000000";// 测试用的用户名
	/**
	 * After the category request, holds the part1 categories followed by the part2 categories,
	 * each without its last element.
	 */
	private List<ExperClassInfo> classList;// 请求部分类别数据返回的结果集合
	private List<ExperClassInfo> part1ClassList;// part1类别数据
	private List<ExperClassInfo> part2ClassList;// part2类别数据
	/**
	 * Null until the category request succeeds; both part loaders call initData again while it or
	 * its part id is missing.
	 */
	private ExperPartInfo experInfo;// part类别数据
	private boolean showFlag = false;// 选中标识
	private int currentTab = LeftTab;// 当前tab
	/**
	 * Index of the last tapped row; used both to index providerList and as the "exerPosition"
	 * extra.
	 */
	private int positions = 0;// 点击的文章的位置
	/**
	 * Stays null until a category is picked; only executePartSClassData sends it, while both part
	 * loaders send null, so switching tabs drops the category filter.
	 */
	private String classId;// 类别的id
	private String commitTime;// 发送给服务器的日期+性质
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	private static ExperienceActivity instance;// 静态对象

	/**
	 * Kept as a field so the row listener in showClassPopupWindow can call modifyStates; when the
	 * current part list is null it keeps whatever value it held before.
	 */
	ScreenExperAdapter screenAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.experience_layout);
		// initTimeList runs before initData and initView because the request reads commitTime and
		// initView reads monthList.get(0); onClick comes after initView since it attaches
		// listeners to the views found there.
		instance = this;
		initTimeList();
		initData();
		initView();
		onClick();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page-end call here pairs with the page-start call in onResume under the same
		// pageName.
		if (!TextUtils.isEmpty(pageName)) {
			MobclickAgent.onPageEnd(pageName);
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("mine9", "33333333333333333");
		if (!TextUtils.isEmpty(pageName)) {
			MobclickAgent.onPageStart(pageName);
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * Returns null until the first detail request succeeds.
	 */
	public static List<ExperDetailInfo> getList() {
		return providerList;
	}

	public static ExperVideoInfo getExperVideoInfo() {
		return experVideoInfo;
	}

	public static ExperienceActivity getInstance(){
		return instance;
	}
	/**
	 * 初始化日期和时间
	 */
	private void initTimeList() {
		monthList = new ArrayList<String>();
		commitList = new ArrayList<String>();
		monthList.add("2015年1-4月");
		commitList.add("2014-9-12");
		// commitTime starts at the first date value, so requests made before any date is chosen
		// still carry one.
		commitTime = commitList.get(0);
	}

	@Override
	protected void onRestart() {
		Log.d("mine9", "111111111111111");
		super.onRestart();

	}

	@Override
	protected void onStart() {
		Log.d("mine9", "22222222222222");
		// Refreshes row views when the activity comes back to the front; adapter is still null
		// before the first list loads, hence the check.
		if(adapter!=null){
			Log.d("mine9", "44444444444444");
			adapter.notifyDataSetChanged();
		}
		
		super.onStart();
	}



	/**
	 * 初始化页面数据
	 */
	private void initData() {
		// Without a network it only shows a toast and hides the dialog; nothing retries the load.
		if (Tools.isNetworkAvailable(this)) {
			classList = new ArrayList<ExperClassInfo>();
			MyProgressDialog.waitFor("加载数据，请稍后......", this);
			String url = "http://www.server.example:8080/xmys/appCategoryManage?type=1";
			RequestBean.requestPostClass(url, new CallBackInterface() {

				@Override
				public void callBack(Object result) {
				}

				@Override
				public void callBack(Object code, Object data) {
					// The code object is cast to Integer: 1 means data is an ExperPartInfo, 0
					// means data is a String message, and any other value is ignored. On success
					// the dialog stays up and is hidden by the follow-up list request.
					if (code != null) {
						int status = (Integer) code;
						if (1 == status) {
							// 数据请求成功
							if (data != null) {
								experInfo = (ExperPartInfo) data;
								List<ExperClassInfo> list = new ArrayList<ExperClassInfo>();
								// The last element of each part list becomes the part's own
								// record, whose id is sent as the part id, and is then removed, so
								// the class lists hold only selectable categories. For example, a
								// part1 list [A, B, C] sets experPart1 to C and leaves [A, B].
								// Each list needs at least one element.
								part1ClassList = experInfo.getPart1();
								// 加入part1
								experInfo.setExperPart1(experInfo.getPart1()
										.get(
												experInfo.getPart1().size() - 1));
								part1ClassList.remove(part1ClassList.size() - 1);// 去除最后一个
								list.addAll(part1ClassList);
								// 加入part2
								part2ClassList = experInfo.getPart2();
								experInfo.setExperPart2(experInfo.getPart2()
										.get(
												experInfo.getPart2().size() - 1));
								part2ClassList.remove(part2ClassList.size() - 1);// 去除最后一个
								list.addAll(part2ClassList);

								// 初始化界面数据
								classList = list;
								// Loads the list for whichever tab is current once the categories
								// have arrived.
								if (currentTab == LeftTab) {// 左边
									executeLeftPartData();
								} else if (currentTab == RightTab) {// 右边
									executeRightPartData();
								}

							}
						} else if (0 == status) {// 加载数据失败
							if (data != null) {
								String content = (String) data;
								Toast.makeText(ExperienceActivity.this,
										content, Toast.LENGTH_SHORT).show();
							}
							MyProgressDialog.hidePD();
						}

					}
				}

			});
		} else {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
			MyProgressDialog.hidePD();
		}

	}

	/**
	 * 请求part1的数据
	 */
	private void executeLeftPartData() {
		// If the categories have not loaded, initData runs again and its callback comes back here.
		// This method shows no dialog itself, so the tab click and the date popup show one before
		// calling it.
		if (experInfo != null) {
			if (experInfo.getExperPart1().getId() != null) {
				if (Tools.isNetworkAvailable(this)) {
					
					String url = "http://www.server.example:8080/xmys/appQuestionManage?";
					// Sends the part1 id with a null category, so the list covers the whole part
					// for the chosen commitTime.
					RequestBean.requestPostDetailClass(url, username,
							experInfo.getExperPart1().getId(), null, commitTime,
							"1", "J", new CallBackInterface() {

								@Override
								public void callBack(Object result) {
								}

								@Override
								public void callBack(Object code, Object data) {
									if (code != null) {
										int status = (Integer) code;
										if (1 == status) {
											// 请求成功
											if (data != null) {
												List<ExperDetailInfo> list = (ArrayList<ExperDetailInfo>) data;

												// The old list is emptied before the field points at
												// the new one.
												if (providerList != null
														&& providerList.size() != 0) {
													providerList.clear();
												}
												providerList = list;

												if (adapter != null) {
													adapter = null;
												}

												// A fresh adapter is bound to the part1 list and the
												// part2 list is hidden, so only the current tab's
												// list is visible.
												adapter = new ExperienceAdapter(
														ExperienceActivity.this,
														list);
												listView.setAdapter(adapter);
												listView
														.setVisibility(View.VISIBLE);
												psListView
														.setVisibility(View.GONE);
											}

										} else if (0 == status) {
											// On failure the list is hidden and the server message
											// is shown.
											if (data != null) {
												listView
														.setVisibility(View.GONE);
												String content = (String) data;
												Toast.makeText(
														ExperienceActivity.this,
														content,
														Toast.LENGTH_LONG)
														.show();
											}

										}
									}
									// Runs for every response, including one with a null code, so
									// the dialog is always closed.
									MyProgressDialog.hidePD();

								}
							});
				} else {
					Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
					MyProgressDialog.hidePD();

				}

			} else {
				initData();
			}

		} else {

			initData();
		}
	}

	/**
	 * 请求part2的数据
	 */
	private void executeRightPartData() {
		if (experInfo != null) {
			if (experInfo.getExperPart2().getId() != null) {
				if (Tools.isNetworkAvailable(this)) {
					// Unlike the part1 loader, this one shows its own progress dialog.
					MyProgressDialog.waitFor("加载数据，请稍后......", this);
					String url = "http://www.server.example:8080/xmys/appQuestionManage?";
					// Same request as the part1 loader, but with the part2 id.
					RequestBean.requestPostDetailClass(url, username,
							experInfo.getExperPart2().getId(), null, commitTime,
							"1", "J", new CallBackInterface() {

								@Override
								public void callBack(Object result) {
								}

								@Override
								public void callBack(Object code, Object data) {
									if (code != null) {
										int status = (Integer) code;
										if (1 == status) {
											// 请求成功
											if (data != null) {
												List<ExperDetailInfo> list = (ArrayList<ExperDetailInfo>) data;

												if (providerList != null
														&& providerList.size() != 0) {
													providerList.clear();
												}
												providerList = list;

												if (adapter != null) {
													adapter = null;
												}
												adapter = new ExperienceAdapter(
														ExperienceActivity.this,
														list);
												// Binds the new adapter to the part2 list and hides
												// the part1 list.
												psListView.setAdapter(adapter);
												psListView
														.setVisibility(View.VISIBLE);
												listView.setVisibility(View.GONE);
											}
										} else if (0 == status) {
											if (data != null) {
												psListView
														.setVisibility(View.GONE);
												String content = (String) data;
												Toast.makeText(
														ExperienceActivity.this,
														content,
														Toast.LENGTH_SHORT)
														.show();
											}

										}
									}
									MyProgressDialog.hidePD();

								}
							});
				} else {
					Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();

				}

			} else {
				initData();
			}

		} else {

			initData();
		}
	}

	/**
	 * 请求part题类别的数据
	 */
	private void executePartSClassData() {
		// Relies on experInfo being loaded; the category popup only has rows after that, since the
		// class lists are filled in the same callback.
		if (Tools.isNetworkAvailable(this)) {
			MyProgressDialog.waitFor("加载数据，请稍后......", this);
			String url = "http://www.server.example:8080/xmys/appQuestionManage?";
			String partId = "";
			// The part id comes from the current tab, and classId narrows the result to the picked
			// category.
			if (currentTab == LeftTab) {
				partId = experInfo.getExperPart1().getId();
			} else if (currentTab == RightTab) {
				partId = experInfo.getExperPart2().getId();
			}
			RequestBean.requestPostDetailClass(url, username, partId, classId,
					commitTime, "1", "J", new CallBackInterface() {

						@Override
						public void callBack(Object result) {
						}

						@Override
						public void callBack(Object code, Object data) {
							if (code != null) {
								int status = (Integer) code;
								if (1 == status) {
									// 请求成功
									if (data != null) {
										List<ExperDetailInfo> list = (ArrayList<ExperDetailInfo>) data;

										if (providerList != null
												&& providerList.size() != 0) {
											providerList.clear();
										}
										providerList = list;

										if (adapter != null) {
											adapter = null;
										}
										adapter = new ExperienceAdapter(
												ExperienceActivity.this, list);
										// The same adapter goes to whichever tab's list is
										// current, and the other list is hidden.
										if (currentTab == LeftTab) {// 左边
											listView.setAdapter(adapter);
											listView
													.setVisibility(View.VISIBLE);
											psListView
													.setVisibility(View.GONE);
										} else if (currentTab == RightTab) {// 右边
											psListView.setAdapter(adapter);
											psListView
													.setVisibility(View.VISIBLE);
											listView.setVisibility(View.GONE);
										}

									}
								} else if (0 == status) {
									if (data != null) {
										String content = (String) data;
										Toast.makeText(ExperienceActivity.this,
												content, Toast.LENGTH_SHORT)
												.show();
									}

								}
							}
							MyProgressDialog.hidePD();

						}
					});
		} else {
			Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();

		}

	}




	/**
	 * 初始化控件资源
	 */
	private void initView() {
		// 弹出框定位的界面
		ll_title = (LinearLayout) findViewById(R.id.ll_title);

		fl_title = (FrameLayout) findViewById(R.id.fl_td_title);
		iv_exper_back = (ImageView) findViewById(R.id.iv_exper_back);

		tv_right_screen = (TextView) findViewById(R.id.tv_right_screen);
		// The filter label starts at the no-category text, matching the null classId.
		tv_right_screen.setText("全部");

		tv_part1 = (TextView) findViewById(R.id.tv_exper_part1);
		tv_part2 = (TextView) findViewById(R.id.tv_exper_part2);
		tv_part2.setText("part2&3");

		tv_month = (TextView) findViewById(R.id.tv_exper_month);
		// Shows the first date label, which matches the initial commitTime.
		tv_month.setText(monthList.get(0));

		layout = (LinearLayout) findViewById(R.id.layout);
		listView = (ListView) findViewById(R.id.exper_part_first_listview);
		psListView = (ListView) findViewById(R.id.exper_part_second_listview);

		// Starts on the part1 tab, so the category callback loads part1 first.
		currentTab = LeftTab;
	}

	/**
	 * 注册事件
	 */
	private void onClick() {
		// 返回监听事件
		iv_exper_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 筛选监听事件
		tv_right_screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					showClassPopupWindow();
			}
		});

		// tab1事件监听
		tv_part1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a popup is open, the first tap on a tab only closes it; the next tap
				// switches tabs.
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				} else {
					// Swaps backgrounds and text colours so the selected tab looks pressed.
					tv_part1.setBackgroundResource(R.drawable.btn_tab_left_pressed);
					tv_part2.setBackgroundResource(R.drawable.btn_tab_right_nor);
					tv_part1.setTextColor(0xFFffffff);
					tv_part2.setTextColor(0xFF74C5DE);
					// Resets the filter label; classId is left as is, but the part1 loader does
					// not send it.
					tv_right_screen.setText("全部");
					currentTab = LeftTab;// 更改tab状态
					// Shown here because executeLeftPartData opens no dialog of its own.
					MyProgressDialog.waitFor("加载数据，请稍后......",ExperienceActivity.this);
					
					executeLeftPartData();//左边part1的数据请求
				}
			}
		});

		// tab2事件监听
		tv_part2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				} else {
					tv_part1.setBackgroundResource(R.drawable.btn_tab_left_nor);
					tv_part2.setBackgroundResource(R.drawable.btn_tab_right_pressed);
					tv_part2.setTextColor(0xFFffffff);
					tv_part1.setTextColor(0xFF74C5DE);
					tv_right_screen.setText("全部");
					currentTab = RightTab;// 更改tab状态
					
					executeRightPartData();//右边part2的数据请求
				}

			}
		});

		// 日期弹出框监听，目前不做处理
		tv_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// listview子项事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				} else {
					// Stores the row index for requestData, which reads it to pick the entry and
					// to build the intent extra.
					positions = position;
					requestData();// 请求文件数据
				}
			}
		});

		// listview子项事件
		psListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				} else {
					positions = position;
					requestData();// 请求文件数据
				}
			}
		});

	}

	/**
	 * 弹出日期选择框
	 */
	private void showPopupWindow() {
		// Acts as a toggle: a call while the popup is open only closes it.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		} else {
			View view = View.inflate(this, R.layout.dialog_screen_layout, null);
			pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, false);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			ListView listView = (ListView) view
					.findViewById(R.id.lv_date_listview);
			final DateExperAdapter dateAdapter = new DateExperAdapter(this,
					monthList);
			listView.setAdapter(dateAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Marks the chosen row, then updates the label and commitTime from the same
					// index of the two parallel lists.
					dateAdapter.modifyStates(position);
					tv_month.setText(monthList.get(position));
					commitTime = commitList.get(position);
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
						pop = null;
					}

					// Reloads the current tab with the new date; part1 needs the dialog opened
					// here, while part2 opens its own.
					if (currentTab == LeftTab) {// 左边的tab
						MyProgressDialog.waitFor("加载数据，请稍后......", ExperienceActivity.this);
						executeLeftPartData();// 请求左边part1的数据
					} else if (currentTab == RightTab) {// 右边的tab
						executeRightPartData();// 请求右边part2-3的数据
					}
				}

			});

			pop.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
						pop = null;
					}
				}
			});

			// Places the popup below layout: its y position plus the height of tv_month plus
			// Tools.dip2px(this, 20).
			int y = (int) layout.getY();
			int height = tv_month.getHeight();
			int showY = y + height + Tools.dip2px(this, 20);
			pop.showAtLocation(view, Gravity.TOP, 0, showY);
			pop.update();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open popup before the default handling
		// runs.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		}

		return super.onTouchEvent(event);
	}


	/**
	 * 选择类别弹出框
	 */
	private void showClassPopupWindow() {
		// Toggles like showPopupWindow, but lists categories for the current tab, with a height
		// from Tools.dip2px(this, 300).
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		} else {
			View view = View.inflate(this, R.layout.dialog_screen_date_layout,
					null);
			pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					Tools.dip2px(this, 300), false);
			pop.setOutsideTouchable(true);
			pop.setTouchable(true);
			ll_container = (LinearLayout) view
					.findViewById(R.id.ll_all_container);
			ll_container.setBackgroundResource(R.drawable.bg_exper_class_title);// 设置弹出框的背景
			ListView listView = (ListView) view
					.findViewById(R.id.lv_date_listview);

			if (currentTab == LeftTab) {// 左边的tab
				if (part1ClassList != null) {
					screenAdapter = new ScreenExperAdapter(this, part1ClassList);
				}

			} else if (currentTab == RightTab) {// 右边的tab
				if (part2ClassList != null) {
					screenAdapter = new ScreenExperAdapter(this, part2ClassList);
				}
			}
			if (screenAdapter != null) {// 有适配器时才设置
				listView.setAdapter(screenAdapter);
			}

			pop.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
						pop = null;
					}
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Marks the row, updates the label and sets classId from the same row. Only
					// part1 names longer than two characters are cut to their first two plus "..",
					// so "ABCDE" becomes "AB.." while "AB" stays as it is; part2 names are shown
					// in full.
					screenAdapter.modifyStates(position);
					if (currentTab == LeftTab) {// 左边的tab
						String textName = part1ClassList.get(position).getName();
						if(textName != null && textName.length()>2){//处理tab上的类别名字过长的问题,只保留前两个字
							textName = textName.substring(0, 2)+"..";
						}
						
						tv_right_screen.setText(textName);
						classId = part1ClassList.get(position).getId();

					} else if (currentTab == RightTab) {// 右边的tab
						tv_right_screen.setText(part2ClassList.get(position)
								.getName());
						classId = part2ClassList.get(position).getId();
					}
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
						pop = null;
					}
					// Runs after dismissing so the new list loads with the picked category.
					executePartSClassData();//请求筛选后的数据
				}

			});

			 // y is the title height plus Tools.dip2px(this, 15); x is Tools.dip2px applied to the
			 // screen width minus 30.
			 int height = fl_title.getHeight();
			 int showY = height + Tools.dip2px(this, 15);
			 int showX = Tools.dip2px(this, Tools.getScreenWidth(this) - 30); 
			pop.showAtLocation(view, Gravity.TOP, showX, showY);
			pop.update();
		}

	}

	/**
	 * 请求文章数据
	 */
	public void requestData() {
		if (Tools.isNetworkAvailable(this)) {
			MyProgressDialog.waitFor("正在请求数据，请稍后...", this);
			// positions always comes from a row of an adapter built on the current providerList,
			// which keeps the index in range.
			int questionId = getList().get(positions).getQuestionId();
			String url = "http://www.server.example:8080/xmys/appQuestionManage/material/";
			RequestBean.requestPostMaterial(url, questionId,
					new CallBackInterface() {

						@Override
						public void callBack(Object result) {
							// The one-argument callback only closes the dialog.
							MyProgressDialog.hidePD();
						}

						@Override
						public void callBack(Object code, Object data) {
							if (code != null) {
								int status = (Integer) code;
								if (1 == status) {// 请求数据成功
									if (data != null) {
										// Stored before the next screen starts so it can be read
										// through getExperVideoInfo, with the row index passed as
										// the "exerPosition" extra.
										experVideoInfo = (ExperVideoInfo) data;
										Intent intent = new Intent(
												ExperienceActivity.this,
												ExperMainActivity.class);
										intent.putExtra("exerPosition",
												positions);
										startActivity(intent);
									}

								} else if (0 == status) {// 请求数据失败
									if (data != null) {
										String content = (String) data;
										Toast.makeText(ExperienceActivity.this,
												content, Toast.LENGTH_SHORT).show();
									}

								}
							}
							MyProgressDialog.hidePD();
						}
					});

		} else {
			Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup and consumes the key; otherwise the activity finishes
		// before the default handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
				pop = null;
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Varargs callback returning one value, for passing data between screens.
 */
package com.jalrodex.ielts.android.common.communication;

/** 功能描述	 : 处理多个界面传递的数据
 */
public interface CallBackInterfaceZdy {

	public Object callBack(Object... obj);
}

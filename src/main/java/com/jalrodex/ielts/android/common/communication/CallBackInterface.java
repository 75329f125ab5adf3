/*
 * Callback contract for communication results, with one-value and two-value overloads.
 */
package com.jalrodex.ielts.android.common.communication;

/** 功能描述		: 通信的回调接口。
 */
public interface CallBackInterface {
	public void callBack(Object result);//有参数回调接口
	public void callBack(Object result,Object result1);//有参数回调接口
}

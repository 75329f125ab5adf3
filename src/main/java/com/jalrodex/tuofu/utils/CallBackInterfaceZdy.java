package com.jalrodex.tuofu.utils;

/** 
 *自定义回调函数，需要参数，需要返回值的
 */
public interface CallBackInterfaceZdy { 
	/**
	 * 带参数的自定义回调函数
	 * @param args 回调参数
	 * @return 回调结果，可以为null
	 */
	Object callBack(Object...args);
}

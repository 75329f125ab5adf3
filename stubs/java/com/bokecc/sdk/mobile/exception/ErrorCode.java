/*
 * 替身（stand-in）：CC视频云（bokecc）SDK的错误码，播放器出错时 onError 的 what。
 */
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
	INVALID_REQUEST(-100), NETWORK_ERROR(-101), PROCESS_FAIL(-102);

	private final int value;

	ErrorCode(int value) {
		this.value = value;
	}

	public int Value() {
		return value;
	}
}

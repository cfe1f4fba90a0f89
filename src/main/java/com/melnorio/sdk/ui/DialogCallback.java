/*
 * Callback through which ConfirmDialog reports the outcome of each show.
 */
package com.melnorio.sdk.ui;

/**
 * 0显示失败，1显示成功，2取消按钮回调，3确定按钮回调
 */
public interface DialogCallback {
	void onResult(int result);
}

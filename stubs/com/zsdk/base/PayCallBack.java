package com.zsdk.base;

/**
 * Stand-in for the billing SDK's pay callback.
 */
public interface PayCallBack {
	Boolean onResult(int Result, String returnCode, String price, String payMethod, String debug);
}

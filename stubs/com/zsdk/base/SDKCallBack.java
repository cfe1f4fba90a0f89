package com.zsdk.base;

/**
 * Stand-in for the billing SDK's callback.
 */
public interface SDKCallBack {
	Boolean onResult(int Result, Object obj);
}

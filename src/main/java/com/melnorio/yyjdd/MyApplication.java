/*
 * Sets up the process at launch: after the wrapper's own onCreate, it registers the payment SDK
 * environment and loads the native library megjb.
 */
package com.melnorio.yyjdd;

import cn.uc.paysdk.SDKCore;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKCore.registerEnvironment(this);
		System.loadLibrary("megjb");

	}

}

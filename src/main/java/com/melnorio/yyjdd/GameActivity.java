/*
 * Links the payment SDK to the game engine. onCreate starts MygameAgent, builds Config and
 * initializes UCPay with the product configs and callBack. pay forwards a purchase, and ExitGame
 * asks the SDK to confirm exit. Results return to the engine as pipe-separated strings sent to the
 * SDKCallBack method of CommonSDK_obj.
 */
package com.melnorio.yyjdd;

import android.os.Bundle;
import android.util.Log;

import com.mygame.MygameAgent;
import com.mygame.gameI.listener.MygameAgentInitListener;
import com.unity3d.player.UnityPlayer;
import com.zmini.tools.base.JUidUtils;
import com.zsdk.base.PayCallBack;
import com.zsdk.base.SDKCallBack;
import com.zsdk.core.UCPay;
import com.melnorio.common.BaseActivity;

public class GameActivity extends BaseActivity {

	private Config config;
	UCPay uc_pay ;

	private PayCallBack callBack = new PayCallBack() {	
		@Override
		public Boolean onResult(int Result, String returnCode, String price,
				String payMethod, String debug) {	
			
			// Result 888 is absorbed without notifying the game. Any other result counts as
			// success only when it equals 1. For example, 1 calls payFinish(true, price) and sends
			// "pay|pointid|price|1|returnCode|payMethod".
			if (Result == 888) {
				return true;
			} else {						
				payFinish(Result == 1, price);

				UnityPlayer.UnitySendMessage("CommonSDK_obj","SDKCallBack","pay|" + pointid + "|" +
						price + "|" +Result + "|"+ returnCode +"|"+ payMethod);
				return true;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//初始化诸元服务
		MygameAgent.init(this, new MygameAgentInitListener() {
			@Override
			public void locResult(String provinceCode, String cityCode,String areaCode) {
			}

		});

		// 初始化uc sdk
		config = new Config(this);
		int current_version =878994;
		
		
		uc_pay = new UCPay("\u94f6\u7ffc\u673a\u52a8\u961f",
				current_version,
				true,
				gameid,
				version,
				channelid,
				version_arg, 

				JUidUtils.getInstance(this).getUid());
		
		uc_pay.Init(this, config.ucConfig, callBack);
		
		
		
		
	}
	

	@Override
	protected void LocInfo(String province, String postalCode, String city) {
		MygameAgent.setLOC( postalCode ,city );
		
	}
	

	@Override
	public void pay(String pointid, String position,
			String level, int type) {
		
		// When can_pay returns false, nothing is sent and no callback fires.
		if(can_pay(pointid, position, level, type))
		uc_pay.Pay(pointid, position, level, m_province, m_city);
		
	}
	@Override
	public void SplashFinish() {

		Log.i(TAG, "-----SplashFinish-----");
	}
	
	@Override
	public void MoreGame() {
		
	}
	@Override
	protected void toastMsg(String msg) {
		// Only the message "gamepause" is dropped. Every other message goes to the base class.
		if(!"gamepause".equals(msg))
			super.toastMsg(msg);
	}
	
	@Override
	public void ReissueOrder() {
		
		
	}

	@Override
	public void GamePause() {
		
		Log.i(TAG, "-----GamePause-----");
	}

	@Override
	public void ExitGame() {
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				uc_pay.onKeyDown(true, new SDKCallBack() {				
					@Override
					public Boolean onResult(int Result, Object obj) {
						// Result 3 confirms the exit: the game is told "true", then the activity
						// finishes and the process is killed. Any other result reports "false" and
						// the game keeps running.
						if(Result == 3){
							UnityPlayer.UnitySendMessage("CommonSDK_obj","SDKCallBack","exitgame|true");
							finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}else{
							UnityPlayer.UnitySendMessage("CommonSDK_obj","SDKCallBack","exitgame|false");
						}
						return null;
					}
				});
				
			}	
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SDK after the base class teardown.
		uc_pay.onDestroy();
	}

	@Override
	public void dataPay(String unpaypoints) {

		Log.i(TAG, "-----dataPay-----");
	}
	
	
	

}

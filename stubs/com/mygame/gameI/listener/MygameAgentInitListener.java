package com.mygame.gameI.listener;

/**
 * Stand-in for the stats service's init listener.
 */
public interface MygameAgentInitListener {
	void locResult(String provinceCode, String cityCode, String areaCode);
}

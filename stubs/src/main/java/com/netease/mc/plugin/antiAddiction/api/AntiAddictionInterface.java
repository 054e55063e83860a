// Stand-in for NetEase's anti-addiction plug-in: the service that reports play time to registered callbacks.
package com.netease.mc.plugin.antiAddiction.api;

public interface AntiAddictionInterface {
	enum PlayedTimeCheckpoint {
		NONE, ONE_HOUR, TWO_HOURS, THREE_HOURS, THREE_HOURS_AND_A_HALF, FOUR_HOURS, FOUR_HOURS_AND_A_HALF, FIVE_HOURS
	}

	/** callBack: a CallBack of the plug-in (antiPlayerJoinServerCallback, antiPlayerPlayedTimeCheckpointCallback). */
	void registerCallBack(Object callBack);
}

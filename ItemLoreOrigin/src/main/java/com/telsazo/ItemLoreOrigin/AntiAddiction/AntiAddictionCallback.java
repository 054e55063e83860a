/*
 * Turns played-time reports from the anti-addiction callback into an item gain factor and a block
 * gain factor, and stores them on the plugin for the player. Join reports carry total seconds
 * played, while checkpoint reports carry a stage enum. Both paths map to the same three levels: 1,
 * 0.5 and 0.
 */
package com.telsazo.ItemLoreOrigin.AntiAddiction;

import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.netease.mc.plugin.antiAddiction.api.AntiAddictionInterface.PlayedTimeCheckpoint;
import com.netease.mc.plugin.antiAddiction.api.CallBack;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AntiAddictionCallback implements CallBack {

	private ItemLorePlugin plugin;
	
	public AntiAddictionCallback(ItemLorePlugin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public void antiPlayerJoinServerCallback(UUID uuid, long playerPlayedTime) {
		double expGainFactor = this.getItemGainFactorByPlayedTime(playerPlayedTime);
		double blockGainFactor = this.getBlockGainFactorByPlayedTime(playerPlayedTime);
		// The factors are only stored while Bukkit can find the player online; otherwise the
		// report is dropped.
		Player player = Bukkit.getPlayer(uuid);
		if(player != null){
			this.plugin.SetAntiAddictionInfo(player.getUniqueId(), expGainFactor, blockGainFactor);
		}
		
	}

	@Override
	public void antiPlayerPlayedTimeCheckpointCallback(UUID uuid, PlayedTimeCheckpoint tcp) {

		// The local named expGainFactor holds the item factor that SetAntiAddictionInfo receives
		// first.
		double expGainFactor =  this.getItemGainFactorByPlayedTimeCheckpoint(tcp);
		double blockGainFactor = this.getBlockGainFactorByPlayedTimeCheckpoint(tcp);
		Player player = Bukkit.getPlayer(uuid);
		if(player != null){
			this.plugin.SetAntiAddictionInfo(player.getUniqueId(), expGainFactor, blockGainFactor);
		}
	}

	//in seconds
	private double getItemGainFactorByPlayedTime(long time){

		// The lower bound is exclusive and the upper inclusive. For example, 10800 s gives 1,
		// 10801 s gives 0.5, 18000 s gives 0.5 and 18001 s gives 0.
		if(time > 3*3600 && time <= 5*3600){
			return 0.5;
		}
		else if(time > 5*3600){
			return 0;
		}
		
		return 1;
	}
	
	//in seconds
	private double getBlockGainFactorByPlayedTime(long time){

		// Uses the same thresholds as the item factor, in seconds.
		if(time > 3*3600 && time <= 5*3600){
			return 0.5;
		}
		else if(time > 5*3600){
			return 0;
		}
		
		return 1;
	}
	
	
	private double getItemGainFactorByPlayedTimeCheckpoint(PlayedTimeCheckpoint tcp){
		
		
		if (tcp == PlayedTimeCheckpoint.NONE || tcp == PlayedTimeCheckpoint.ONE_HOUR ||
			tcp == PlayedTimeCheckpoint.TWO_HOURS) {
			return 1;
		} else if (tcp == PlayedTimeCheckpoint.THREE_HOURS || tcp == PlayedTimeCheckpoint.THREE_HOURS_AND_A_HALF
				|| tcp == PlayedTimeCheckpoint.FOUR_HOURS || tcp == PlayedTimeCheckpoint.FOUR_HOURS_AND_A_HALF) {
			return 0.5;
		}
		
		// Any checkpoint not named in either branch yields 0.
		return 0;
	}
	
	private double getBlockGainFactorByPlayedTimeCheckpoint(PlayedTimeCheckpoint tcp){
		
		if (tcp == PlayedTimeCheckpoint.NONE || tcp == PlayedTimeCheckpoint.ONE_HOUR ||
				tcp == PlayedTimeCheckpoint.TWO_HOURS) {
			return 1;
		} else if (tcp == PlayedTimeCheckpoint.THREE_HOURS || tcp == PlayedTimeCheckpoint.THREE_HOURS_AND_A_HALF
				|| tcp == PlayedTimeCheckpoint.FOUR_HOURS || tcp == PlayedTimeCheckpoint.FOUR_HOURS_AND_A_HALF) {
			return 0.5;
		}
		
		return 0;
	}

}

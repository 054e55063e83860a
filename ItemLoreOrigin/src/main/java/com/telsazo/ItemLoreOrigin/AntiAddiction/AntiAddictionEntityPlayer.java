/*
 * Holds one player's anti-addiction state: two gain factors clamped to the range 0 to 1, and a
 * timestamp that throttles warning messages.
 */
package com.telsazo.ItemLoreOrigin.AntiAddiction;

import java.util.UUID;

import org.bukkit.Bukkit;

public class AntiAddictionEntityPlayer {
	
	private UUID uuid;
	private double itemGainFactor;
	private double blockGainFactor;
	private long time;
	public AntiAddictionEntityPlayer(UUID uuid, double itemGainFactor, double blockGainFactor) {
		this.itemGainFactor = 1;
		this.blockGainFactor = 1;
		this.uuid = uuid;
		// The timer starts at construction, so no warning is sent during the first 30 minutes, or
		// the first 15 when the factor is 0.
		this.time = System.currentTimeMillis();
		this.setAntiAddictionInfo(itemGainFactor, blockGainFactor);
	}
	
	public void setAntiAddictionInfo(double itemGainFactor, double blockGainFactor) {
		// Clamping keeps both factors within 0 to 1. For example, 1.5 becomes 1 and -0.2 becomes
		// 0.
		this.itemGainFactor = Math.max(0, Math.min(1, itemGainFactor));
		this.blockGainFactor = Math.max(0, Math.min(1, blockGainFactor));
	}
	
	public UUID getUUID() {
		return this.uuid;
	}
	
	public double getItemGainFactor() {
		return this.itemGainFactor;
	}
	
	public double getBlockGainFactor() {
		return this.blockGainFactor;
	}
	
	public void sendWarnMsg(){
		// Players at a factor from 0.5 up to but not including 1 are warned at most every 30
		// minutes. Factors strictly between 0 and 0.5 match neither branch and get no warning.
		if(this.itemGainFactor < 1 && this.itemGainFactor >= 0.5 && System.currentTimeMillis()-time >=1000*60*30){
			Bukkit.getPlayer(this.uuid).sendMessage("§c§l[防沉迷]§d§l由于你未满18周岁,并且已今天在线超过§b§l3小时§d§l,根据国家相关规定,"+
					"现已将你挖矿收益降低50%,全身装备属性降低50%");
			time = System.currentTimeMillis();
		}
		// At factor 0 the warning repeats at most every 15 minutes, and sending it resets the
		// timestamp.
		if(this.itemGainFactor <=0 && System.currentTimeMillis()-time >=1000*60*15){
			Bukkit.getPlayer(this.uuid).sendMessage("§c§l[防沉迷]§d§l由于你未满18周岁,并且已今天在线超过§b§l5小时§d§l,根据国家相关规定,"+
					"现已将你挖矿收益降低为0,全身装备属性降低为0");
			time = System.currentTimeMillis();
		}
	}

}

/*
 * Keeps one combo per player name in the shared static map: the target, hit count, summed damage,
 * required count and time of the last hit. addMath records a hit and restarts the timer, and
 * checktime drops the entry after five idle seconds or once the target is dead.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import java.util.HashMap;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ComboData {
	public static HashMap<String, ComboData> combomap = new HashMap<String, ComboData>();
	
	private Player player = null;
	private LivingEntity target = null;
	private int combommath = 0;
	private double damage = 0;
	private long combotime = 0;
	private int needcombo = 0;
	
	public Player getPlayer(){
		return player;
	}
	public LivingEntity getTarget(){
		return target;
	}
	public int getComboMath(){
		return combommath;
	}
	public double getDamage(){
		return damage;
	}
	public long getComboTime(){
		return combotime;
	}
	public int getNeedCombo(){
		return needcombo;
	}
	public ComboData(Player p, LivingEntity t, int cm, double d, int nc){
		player = p;
		target = t;
		combommath = cm;
		damage = d;
		needcombo = nc;
		combotime = System.currentTimeMillis();
	}
	
	public void addMath(double d){
		combommath++;
		damage += d;
		combotime = System.currentTimeMillis();
	}
	public void checktime(){
		// The check is inclusive: with the last hit at 1000 ms, a check at 6000 ms gives exactly
		// 5000 and removes the entry.
		if (System.currentTimeMillis() - combotime >= 5000 || getTarget().isDead()){
			combomap.remove(player.getName());
		}
	}
}

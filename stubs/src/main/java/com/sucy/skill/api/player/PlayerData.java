// Stand-in for SkillAPI: a player's data, here his mana (100 of 100 at first).
package com.sucy.skill.api.player;

public class PlayerData {
	private double mana = 100;
	private double maxMana = 100;

	public double getMana() {
		return mana;
	}

	public void setMana(double mana) {
		this.mana = mana;
	}

	public double getMaxMana() {
		return maxMana;
	}
}

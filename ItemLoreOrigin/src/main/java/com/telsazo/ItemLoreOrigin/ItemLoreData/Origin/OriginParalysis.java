/*
 * Reads a Paralysis chance, in percent, and its target type from an item lore line, then sums
 * chances across instances through push; toString gives the summed chance.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.LivingEntity;

/**
 * 麻痹
 * @param chance: %
 */
public class OriginParalysis extends LoreOrigin{
	public OriginParalysis(LivingEntity player) {
		super(player);
	}

// ---------------------------------------
	public int getChance() {
		return chance;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public TargetType getTargetType() {
		return targetType;
	}

// ---------------------------------------
	@Override
	public void init(String lore) {
		LoreOrigin.FormatData fd = formatLore("Paralysis", lore);
		if(fd == null)return;
		long[] att = fd.att;
		targetType = fd.targetType;
		
		if(att == null || att.length == 0)return ;
		// Chance is read only when exactly one number is given; with more, name is still set but
		// chance stays 0.
		if(att.length == 1){
			chance = (int) att[0];
		}
		name = "Paralysis";
	}

	@Override
	public void push(LoreOrigin lo) {
		// Names an instance whose own init read nothing.
		if(name == null)name = "Paralysis";
		OriginParalysis ori = (OriginParalysis)lo;
		this.chance += ori.chance;
	}

	@Override
	public String toString() {
		return "chance="+chance;
	}
	
	private TargetType targetType;
	
	private String name;
	public int chance;
}

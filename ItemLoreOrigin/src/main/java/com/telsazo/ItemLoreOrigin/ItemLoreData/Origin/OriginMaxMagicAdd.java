/*
 * Reads a MaxMagicAdd amount from an item lore line and sums amounts across instances: init keeps
 * the first number formatLore parses, and push merges another instance into this one.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.LivingEntity;

/**
 * 魔之源泉
 * @param add=
 */
public class OriginMaxMagicAdd extends LoreOrigin{

	public OriginMaxMagicAdd(LivingEntity player) {
		super(player);
	}

// ---------------------------------------

	@Override
	public TargetType getTargetType() {
		return targetType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void init(String lore) {
		LoreOrigin.FormatData fd = formatLore("MaxMagicAdd", lore);
		if(fd == null)return;
		long[] att = fd.att;
		
		if(att == null || att.length == 0)return ;
		
		// Extra numbers are ignored; name stays null unless a value was read.
		add= (int) att[0];
		name   = "MaxMagicAdd";
	}

	@Override
	public void push(LoreOrigin lo) {
		if(name == null)name = "MaxMagicAdd";
		// Throws ClassCastException if lo is another origin type.
		OriginMaxMagicAdd ori = (OriginMaxMagicAdd)lo;
		this.add+= ori.add;
	}

	@Override
	public String toString() {
		return "add="+add;
	}
// ---------------------------------------
	
	private TargetType targetType;
	
	private String name;
	public int add;
	
}

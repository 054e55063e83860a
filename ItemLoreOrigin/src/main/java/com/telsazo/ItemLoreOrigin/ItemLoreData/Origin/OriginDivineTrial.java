/*
 * Holds a chance value parsed from a lore line keyed "DivineTrial"; init takes one parsed chance
 * and the target type, and push adds another instance's chance to this one.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.LivingEntity;

public class OriginDivineTrial extends LoreOrigin
{
	public OriginDivineTrial(LivingEntity player)
	{
		super(player);
	}
	public int chance;

	private TargetType targetType;
	private String name;
	
	public int getChance()
	{
		return this.chance;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public TargetType getTargetType()
	{
		return this.targetType;
	}
	
	@Override
	public void init(String lore)
	{
		FormatData fd = formatLore("DivineTrial", lore);
		if (fd == null) return;
		long[] att = fd.att;
		// The target type is kept even when no values follow, but the name then stays null until
		// push sets it.
		targetType = fd.targetType;
		if (att == null || att.length == 0) return;
		if (att.length == 1)
		{
			this.chance = (int) att[0];
		}
		this.name = "DivineTrial";
	}
	
	@Override
	public void push(LoreOrigin lo)
	{
		if (this.name == null) this.name = "DivineTrial";
		// The cast throws ClassCastException if lo is a different origin type.
		OriginDivineTrial ori = (OriginDivineTrial)lo;
		this.chance += ori.chance;
	}
	
	@Override
	public String toString()
	{
		return "chance=" + this.chance;
	}
	
	
}

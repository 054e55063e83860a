/*
 * Holds a chance value parsed from a lore line keyed "Beheaded"; init reads one line, then push
 * adds other instances' chances into this one, so several lore entries add up to one total.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class OriginBeheaded extends LoreOrigin
{
	public OriginBeheaded(LivingEntity player)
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
		FormatData fd = formatLore("Beheaded", lore);
		if (fd == null) return;
		long[] att = fd.att;
		targetType = fd.targetType;
		if (att == null || att.length == 0) return;
		// The name is set for any non-empty value list, but the chance only for exactly one value,
		// so two values leave a named origin with chance 0.
		if (att.length == 1)
		{
			this.chance = (int) att[0];
		}
		this.name = "Beheaded";
	}
	
	@Override
	public void push(LoreOrigin lo)
	{
		if (this.name == null) this.name = "Beheaded";
		OriginBeheaded ori = (OriginBeheaded)lo;
		this.chance += ori.chance;
	}
	
	@Override
	public String toString()
	{
		return "chance=" + this.chance;
	}
	
	public void sendMessage(Player p)
	{
	}
}

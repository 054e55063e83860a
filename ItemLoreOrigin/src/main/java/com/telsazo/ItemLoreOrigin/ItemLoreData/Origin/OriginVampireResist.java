/*
 * Reads a "VampireResist" lore line through LoreOrigin.formatLore into a chance and target type,
 * and push adds chances together when several items carry it, for example 10 and 15 giving 25. The
 * name is set only when the line parses with at least one value, so a null name after init means
 * nothing was read.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.Player;

public class OriginVampireResist extends LoreOrigin
{
	public long chance;
	private LoreOrigin.TargetType targetType;
	private String name;
	
	public long getChance()
	{
		return this.chance;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public LoreOrigin.TargetType getTargetType()
	{
		return this.targetType;
	}
	
	public void init(String lore)
	{
		LoreOrigin.FormatData fd = LoreOrigin.formatLore("VampireResist", lore);
		if (fd != null)
		{
			long[] att = fd.att;
			this.targetType = fd.targetType;

			if ((att == null) || (att.length == 0))
			{
				return;
			}

			// Chance is taken only when exactly one value is parsed; with two or more values it
			// stays 0 while the name is still set.
			if (att.length == 1)
			{
				this.chance = att[0];
			}
			
			this.name = "VampireResist";
		}
	}

	public void push(LoreOrigin lo)
	{
		if (this.name == null)
		{
			this.name = "VampireResist";
		}
		// The cast throws ClassCastException if another LoreOrigin subtype is passed.
		OriginVampireResist ori = (OriginVampireResist)lo;
		this.chance += ori.chance;
	}

	public String toString()
	{
		return "chance=" + this.chance;
	}
	
	public void sendMessage(Player p)
	{
		
	}
}

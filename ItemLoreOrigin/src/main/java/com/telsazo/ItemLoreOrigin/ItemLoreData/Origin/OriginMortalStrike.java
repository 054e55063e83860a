/*
 * Parses a MortalStrike chance and target type from one lore line and merges instances by adding
 * their chances in push.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.Player;

public class OriginMortalStrike extends LoreOrigin
{
	public long chance;

	private String name;
	private TargetType targetType;

	@Override
	public TargetType getTargetType()
	{
		return targetType;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public long getChance()
	{
		return chance;
	}

	@Override
	public void init(String lore)
	{
		FormatData fd = formatLore("MortalStrike", lore);
		if (fd != null)
		{
			long[] att = fd.att;
			targetType = fd.targetType;
			if (att != null && att.length != 0)
			{
				// The chance is taken only when formatLore returns exactly one value; name is set
				// for any non-empty result.
				if (att.length == 1)
					chance = att[0];
				name = "MortalStrike";
			}
		}
	}

	@Override
	public void push(LoreOrigin lo)
	{
		if (name == null)
			name = "MortalStrike";
		OriginMortalStrike ori = (OriginMortalStrike) lo;
		chance += ori.chance;
	}

	@Override
	public String toString()
	{
		return "chance=" + chance;
	}

	public void sendMessage(Player p) {
		
	}
}

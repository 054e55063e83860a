/*
 * Keeps the chance parsed from a ShadowStrike lore line together with its target type; push
 * accumulates the chances of other instances of this class.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginShadowStrike extends LoreOrigin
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
		FormatData fd = formatLore("ShadowStrike", lore);
		if (fd != null)
		{
			long[] att = fd.att;
			targetType = fd.targetType;
			if (att != null && att.length != 0)
			{
				if (att.length == 1)
					chance = att[0];
				name = "ShadowStrike";
			}
		}
	}

	@Override
	public void push(LoreOrigin lo)
	{
		// Giving name a value here lets a merged total report its name even when this instance's
		// own init found nothing.
		if (name == null)
			name = "ShadowStrike";
		OriginShadowStrike ori = (OriginShadowStrike) lo;
		chance += ori.chance;
	}

	@Override
	public String toString()
	{
		return "chance=" + chance;
	}

}

/*
 * Parses a Toughness multiple and target type from one lore line and accumulates the multiples of
 * other instances through push.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginToughness extends LoreOrigin
{
	public long multiple;
	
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
	
	public long getMultiple()
	{
		return multiple;
	}

	@Override
	public void init(String lore)
	{
		FormatData fd = LoreOrigin.formatLore("Toughness", lore);
		if(fd != null)
		{
			long[] att = fd.att;
			targetType = fd.targetType;
			if(att != null && att.length != 0)
			{
				// Only a single value is taken as multiple, but name is set whenever at least one
				// value exists, so a non-null getName does not prove that multiple was read.
				if(att.length == 1)
					multiple = att[0];
				name = "Toughness";
			}
		}
	}

	@Override
	public void push(LoreOrigin lo)
	{
		if(name == null)
			name = "Toughness";
		OriginToughness ori = (OriginToughness) lo;
		multiple += ori.multiple;
	}

	@Override
	public String toString()
	{
		return "multiple=" + multiple;
	}

}

/*
 * Parses a health recovery amount from one lore line through formatLore and sums the amounts of
 * several instances with push; getName stays null until a line parses or push runs.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginHealthRecovery extends LoreOrigin
{
	public long recovery;
	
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

	@Override
	public void init(String lore)
	{
		FormatData fd = LoreOrigin.formatLore("HealthRecovery", lore);
		if(fd != null)
		{
			long[] att = fd.att;
			if(att != null && att.length != 0)
			{
				recovery = att[0];
				name = "HealthRecovery";
			}
		}
	}

	@Override
	public void push(LoreOrigin lo)
	{
		if(name == null)
			name = "HealthRecovery";
		// lo must be an OriginHealthRecovery, otherwise the cast throws ClassCastException.
		OriginHealthRecovery ori = (OriginHealthRecovery) lo;
		recovery += ori.recovery;
	}

	@Override
	public String toString()
	{
		return "recovery=" + recovery;
	}
	
}

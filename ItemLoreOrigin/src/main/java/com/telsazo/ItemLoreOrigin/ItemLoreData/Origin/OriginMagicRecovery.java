/*
 * Takes the first value that formatLore finds for MagicRecovery as the recovery amount, and push
 * accumulates the amounts of other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginMagicRecovery extends LoreOrigin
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
		FormatData fd = LoreOrigin.formatLore("MagicRecovery", lore);
		if(fd != null)
		{
			long[] att = fd.att;
			if(att != null && att.length != 0)
			{
				// Only att[0] is kept, so a line that yields the values 5 and 8 gives a recovery
				// of 5.
				recovery = att[0];
				name = "MagicRecovery";
			}
		}
	}

	@Override
	public void push(LoreOrigin lo)
	{
		if(name == null)
			name = "MagicRecovery";
		OriginMagicRecovery ori = (OriginMagicRecovery) lo;
		recovery += ori.recovery;
	}

	public long getRecovery()
	{
		return recovery;
	}
	@Override
	public String toString()
	{
		return "recovery=" + recovery;
	}

}

/*
 * Reads a speed from the first value of a MoveSpeed lore line and adds the speeds of other
 * instances in push; name shows whether a value was found.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginMoveSpeed extends LoreOrigin
{
	public long speed;
	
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
		FormatData fd = LoreOrigin.formatLore("MoveSpeed", lore);
		if(fd != null)
		{
			long[] att = fd.att;
			if(att != null && att.length != 0)
			{
				speed = att[0];
				name = "MoveSpeed";
			}
		}
	}

	@Override
	public void push(LoreOrigin lo)
	{
		if(name == null)
			name = "MoveSpeed";
		// The cast fails with ClassCastException if lo is another origin type.
		OriginMoveSpeed ori = (OriginMoveSpeed) lo;
		speed += ori.speed;
	}

	@Override
	public String toString()
	{
		return "speed=" + speed;
	}

}

/*
 * LoreOrigin for the Beheaded attribute. It holds a chance parsed from lore, and push adds chances
 * together across items.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;

import org.bukkit.entity.Player;

public class OriginBeheaded extends LoreOrigin {
	public long chance;
	private String name;
	private TargetType targetType;

	public long getChance() {
		return chance;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public TargetType getTargetType() {
		return targetType;
	}

	@Override
	public void init(String lore) {
		FormatData fd = LoreOrigin.formatLore("Beheaded", lore);
		if (fd != null) {
			long[] att = fd.att;
			targetType = fd.targetType;
			// name, which addOne checks, is set for any non-empty list of numbers. chance is set
			// only when the list holds exactly one value, so with two values chance stays 0.
			if (att != null && att.length != 0) {
				if (att.length == 1) {
					chance = att[0];
				}
				name = "Beheaded";
			}
		}
	}
	@Override
	public void push(LoreOrigin lo) {
		if (name == null) {
			name = "Beheaded";
		}
		// lo must be an OriginBeheaded, or the cast throws ClassCastException.
		OriginBeheaded ori = (OriginBeheaded) lo;
		chance += ori.chance;
	}

	@Override
	public String toString() {
		return "chance=" + chance;
	}

	public void sendMessage(Player p) {

	}

}

/*
 * Reads a ComboChance lore line into an integer chance, and push adds other instances' chances
 * into this one so several lore lines add up to one total.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.Player;

public class OriginComboChance extends LoreOrigin{
	private String name;
	private TargetType targetType;
	public int chance = 0;
	
	public int getChance(){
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
		FormatData fd = formatLore("ComboChance", lore);
		if (fd == null) return;
		long[] att = fd.att;
		targetType = fd.targetType;
		if ((att != null) && (att.length != 0)) {
			// Only a single parsed value sets chance; two or more values leave it at 0, while name
			// is still set below.
			if (att.length == 1) {
				chance = (int) att[0];
			}
			name = "ComboChance";
		}else return;
	}

	@Override
	public void push(LoreOrigin lo) {
		if (name == null) {
			name = "ComboChance";
		}
		OriginComboChance ori = (OriginComboChance) lo;
		chance += ori.chance;
	}

	@Override
	public String toString() {
		return "chance="+chance;
	}
	
	public void sendMessage(Player p){
		
	}
}

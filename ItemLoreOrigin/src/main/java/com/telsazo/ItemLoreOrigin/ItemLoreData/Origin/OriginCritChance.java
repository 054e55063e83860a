/*
 * Parses a chance under the "CritChance" key from a lore line, stores the detected target, and
 * sums chances from other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import org.bukkit.entity.Player;

public class OriginCritChance extends LoreOrigin {

    public long chance;

    public long getChance() {
        return chance;
    }

    private TargetType targetType;

    public TargetType getTargetType() {
        return targetType;
    }

    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void init(String lore) {
        FormatData fd = formatLore("CritChance", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        // Stored before the number check, so it is set even when the line yields no numbers.
        targetType = fd.targetType;
        if (att == null || att.length == 0) {
            return;
        }
        // A line yielding more than one number leaves chance unchanged but still sets name. A
        // fresh instance then reports chance=0.
        if (att.length == 1) {
            chance = att[0];
        }
        name = "CritChance";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "CritChance";
        }
        OriginCritChance ori = (OriginCritChance) lo;
        // lo must be an OriginCritChance; 5 pushed into 10 gives 15.
        chance += ori.chance;
    }

    @Override
    public String toString() {
        return "chance=" + chance;
    }

    public void sendMessage(Player p) {

    }
}

/*
 * Parses a chance under the "Executed" key from a lore line, records the target, and adds chances
 * pushed from other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginExecuted extends LoreOrigin {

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
        FormatData fd = formatLore("Executed", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        // Recorded before the number check, so it holds even when no numbers follow.
        targetType = fd.targetType;
        if (att == null || att.length == 0) {
            return;
        }
        // A single number sets chance. With two or more, chance stays the same while name is still
        // set.
        if (att.length == 1) {
            chance = att[0];
        }
        name = "Executed";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "Executed";
        }
        OriginExecuted ori = (OriginExecuted) lo;
        // lo must be an OriginExecuted; 2 pushed into 8 gives 10.
        chance += ori.chance;
    }

    @Override
    public String toString() {
        return "chance=" + chance;
    }

}

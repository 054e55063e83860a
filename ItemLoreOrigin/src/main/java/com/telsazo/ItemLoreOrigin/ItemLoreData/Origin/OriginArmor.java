/*
 * Reads a minimum and maximum from a lore line under the "Armor" key, keeps the detected target,
 * and adds ranges from other OriginArmor instances into its own.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginArmor extends LoreOrigin {

    public long min;

    public long max;

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    private String name;

    @Override
    public String getName() {
        return name;
    }

    private TargetType targetType;

    @Override
    public TargetType getTargetType() {
        return targetType;
    }

    @Override
    public void init(String lore) {
        FormatData fd = formatLore("Armor", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        targetType = fd.targetType;
        // The target is stored before this check, and name stays null when there are no numbers,
        // so getJson then returns null.
        if (att == null || att.length == 0) {
            return;
        }
        // A single number sets both bounds. With two or more, the first two are used, so [3, 7]
        // gives min 3 and max 7.
        if (att.length == 1) {
            min = att[0];
            max = att[0];
        } else {
            min = att[0];
            max = att[1];
        }
        name = "Armor";
    }

    @Override
    public void push(LoreOrigin lo) {
        // Naming here lets a fresh instance act as the sum. lo must be an OriginArmor or the cast
        // throws.
        if (name == null) {
            name = "Armor";
        }
        OriginArmor ori = (OriginArmor) lo;
        min += ori.min;
        max += ori.max;
    }

    @Override
    public String toString() {
        return "min=" + min + ",max=" + max;
    }

}

/*
 * Holds one percentage parsed from a lore line under the "ArmorPercent" key, with its target, and
 * adds up percentages pushed from other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginArmorPercent extends LoreOrigin {

    public long percent;

    public long getPercent() {
        return percent;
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
        FormatData fd = formatLore("ArmorPercent", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        targetType = fd.targetType;
        if (att == null || att.length == 0) {
            return;
        }
        // Only the first number is kept, so [12, 4] gives 12.
        percent = att[0];
        name = "ArmorPercent";
    }

    @Override
    public void push(LoreOrigin lo) {
        // Naming here lets a sum started from an empty instance still show up in getJson. lo must
        // be an OriginArmorPercent.
        if (name == null) {
            name = "ArmorPercent";
        }
        OriginArmorPercent ori = (OriginArmorPercent) lo;
        percent += ori.getPercent();
    }

    @Override
    public String toString() {
        return "percent=" + percent;
    }
}

/*
 * Parses a chance under the "Dodge" key from one lore line, keeps its target, and sums chances
 * pushed from other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginDodge extends LoreOrigin {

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
        FormatData fd = formatLore("Dodge", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        // Assigned before the number check, so the target is kept even without numbers.
        targetType = fd.targetType;
        if (att == null || att.length == 0) {
            return;
        }
        // Exactly one number is needed to set chance, but name is set either way.
        if (att.length == 1) {
            chance = att[0];
        }
        name = "Dodge";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "Dodge";
        }
        OriginDodge ori = (OriginDodge) lo;
        // lo must be an OriginDodge; 7 pushed into 3 gives 10.
        chance += ori.chance;
    }

    @Override
    public String toString() {
        return "chance=" + chance;
    }

}

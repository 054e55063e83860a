/*
 * Parses a multiplier under the "CritDamage" key from one lore line, keeps the detected target,
 * and adds multipliers pushed from other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginCritDamage extends LoreOrigin {

    public long multiple;

    public long getMultiple() {
        return multiple;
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
        FormatData fd = formatLore("CritDamage", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        // Stored before the number check, so a matching line without numbers still sets the
        // target.
        targetType = fd.targetType;
        if (att == null || att.length == 0) {
            return;
        }
        // Exactly one number is needed. Two numbers, such as [2, 3], leave multiple at its
        // previous value.
        if (att.length == 1) {
            multiple = att[0];
        }
        name = "CritDamage";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "CritDamage";
        }
        OriginCritDamage ori = (OriginCritDamage) lo;
        // lo must be an OriginCritDamage, or the cast throws.
        multiple += ori.multiple;
    }

    @Override
    public String toString() {
        return "multiple=" + multiple;
    }

}

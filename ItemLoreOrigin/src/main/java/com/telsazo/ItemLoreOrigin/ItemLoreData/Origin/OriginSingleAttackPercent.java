/*
 * Holds one percent read from a "SingleAttackPercent" lore line, together with its target type.
 * init fills it from one line. push adds other instances into it, so an empty instance can serve
 * as a running total. The name stays null until init reads a number or push runs.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.NumType.PercentType;

import org.bukkit.entity.LivingEntity;

public class OriginSingleAttackPercent extends LoreOrigin implements PercentType {

    public double percent;
    private String name;
    private TargetType targetType;

    public OriginSingleAttackPercent(LivingEntity player) {
        super(player);
    }


    @Override
    public double getPercent() {
        return percent;
    }

    @Override
    public TargetType getTargetType() {
        return targetType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void init(String lore) {
        FormatData fd = formatLore("SingleAttackPercent", lore);
        if (fd == null) return;
        long[] att = fd.att;
        // The target type is set before the number check, so a line with no numbers sets it but
        // leaves the name null.
        targetType = fd.targetType;
        if (att == null || att.length == 0) return;
        // Only the first number is kept, e.g. {15, 30} gives 15.0.
        this.percent = att[0];
        name = "SingleAttackPercent";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) this.name = "SingleAttackPercent";
        // The cast throws ClassCastException for any other origin type. The pushed instance's
        // target type is not merged.
        OriginSingleAttackPercent ori = (OriginSingleAttackPercent) lo;
        percent += ori.getPercent();
    }

    @Override
    public String toString() {
        return "percent=" + percent;
    }

    @Override
    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

}

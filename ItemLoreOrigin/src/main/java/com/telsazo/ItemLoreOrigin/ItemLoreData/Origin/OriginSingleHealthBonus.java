/*
 * Holds one multiple read from a "SingleHealthBonus" lore line, with its target type; getPercent
 * returns that multiple. init parses one line into it. push sums other instances into this one, so
 * a fresh instance works as an accumulator. The name is the presence flag, null until a number is
 * read or push runs.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.NumType.PercentType;

import org.bukkit.entity.LivingEntity;

public class OriginSingleHealthBonus extends LoreOrigin implements PercentType {

    public double multiple;
    private String name;
    private TargetType targetType;

    public OriginSingleHealthBonus(LivingEntity player) {
        super(player);
    }


    @Override
    public double getPercent() {
        return multiple;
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
        FormatData fd = formatLore("SingleHealthBonus", lore);
        // When formatLore gives null, every field keeps its default.
        if (fd == null) return;
        long[] att = fd.att;
        targetType = fd.targetType;
        if (att == null || att.length == 0) return;
        // The first parsed number is widened to double; later numbers are ignored.
        this.multiple = att[0];
        name = "SingleHealthBonus";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) this.name = "SingleHealthBonus";
        OriginSingleHealthBonus ori = (OriginSingleHealthBonus) lo;
        // For example, 20 pushed onto 5 gives 25. The cast fails for any other origin class.
        multiple += ori.getPercent();
    }

    @Override
    public String toString() {
        return "multiple=" + multiple;
    }

    @Override
    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

}

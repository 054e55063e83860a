/*
 * Parses a chance under the "Blindness" key from a lore line and sums chances from other
 * instances. time keeps its starting value of 5, since nothing here assigns it.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginBlindness extends LoreOrigin {

    private long chance;

    private long time = 5;

    public long getChance() {
        return chance;
    }

    public long getTime() {
        return time;
    }

    /**
     * Fixed to all; init ignores the target parsed from the line.
     */
    public TargetType getTargetType() {
        return TargetType.all;
    }

    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void init(String lore) {
        FormatData fd = formatLore("Blindness", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        if (att == null || att.length == 0) {
            return;
        }
        // The first number becomes the chance.
        chance = att[0];
        name = "Blindness";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "Blindness";
        }
        OriginBlindness ori = (OriginBlindness) lo;
        // Only chance is summed, so 10 pushed into 15 gives 25 and time is unchanged.
        chance += ori.getChance();
    }

    @Override
    public String toString() {
        return "chance=" + chance;
    }

}

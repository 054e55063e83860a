/*
 * Parses a percentage under the "Exp" key from one lore line and sums percentages from other
 * instances. getTargetType always returns null.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginExp extends LoreOrigin {

    private long percent;

    public long getPercent() {
        return percent;
    }

    public TargetType getTargetType() {
        return null;
    }

    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void init(String lore) {
        FormatData fd = formatLore("Exp", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        if (att == null || att.length == 0) {
            return;
        }
        // Only the first number is used, so [15, 3] gives 15.
        percent = att[0];
        name = "Exp";
    }

    @Override
    public void push(LoreOrigin lo) {
        // lo must be an OriginExp, or the cast throws.
        if (name == null) {
            name = "Exp";
        }
        OriginExp ori = (OriginExp) lo;
        percent += ori.getPercent();
    }

    @Override
    public String toString() {
        return "percent=" + percent;
    }

}

/*
 * Parses a ratio under the "HealthRatio" key and sums ratios from other instances. toString labels
 * the value "recovery".
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginHealthRatio extends LoreOrigin {

    public long ratio;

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
        FormatData fd = formatLore("HealthRatio", lore);
        if (fd == null) {
            return;
        }
        // The parsed target is not stored, so getTargetType returns null.
        long[] att = fd.att;
        if (att == null || att.length == 0) {
            return;
        }
        ratio = att[0];
        name = "HealthRatio";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "HealthRatio";
        }
        OriginHealthRatio ori = (OriginHealthRatio) lo;
        // lo must be an OriginHealthRatio; 3 pushed into 2 gives 5.
        ratio += ori.ratio;
    }

    @Override
    public String toString() {
        return "recovery=" + ratio;
    }

}

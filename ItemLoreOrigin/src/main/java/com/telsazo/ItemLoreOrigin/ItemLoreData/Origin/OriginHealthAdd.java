/*
 * Parses a flat amount under the "HealthAdd" key from a lore line and adds amounts pushed from
 * other instances.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginHealthAdd extends LoreOrigin {

    public long add;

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
        FormatData fd = formatLore("HealthAdd", lore);
        if (fd == null) {
            return;
        }
        // fd.targetType is not read here, so targetType stays null and getTargetType returns null.
        long[] att = fd.att;
        if (att == null || att.length == 0) {
            return;
        }
        add = att[0];
        name = "HealthAdd";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "HealthAdd";
        }
        OriginHealthAdd ori = (OriginHealthAdd) lo;
        // lo must be an OriginHealthAdd; 5 pushed into 20 gives 25.
        add += ori.add;
    }

    @Override
    public String toString() {
        return "add=" + add;
    }

}

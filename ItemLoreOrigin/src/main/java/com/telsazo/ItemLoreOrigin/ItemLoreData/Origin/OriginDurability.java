/*
 * init and push have no effect and name is never assigned, so getName, toString and getJson all
 * return null.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginDurability extends LoreOrigin {

    private String name;

    @Override
    public void init(String lore) {
    }

    @Override
    public void push(LoreOrigin lo) {
    }

    @Override
    public String getName() {
        return name;
    }

    public TargetType getTargetType() {
        return null;
    }

    @Override
    public String toString() {
        return null;
    }
}

/*
 * Base type for item stats read from lore lines. Each subclass's init passes its own config key
 * and one line to formatLore, and its push adds another instance's values into its own. formatLore
 * strips § colour codes and removes an optional target prefix listed in Settings.I.TypeTarget. It
 * then checks the rest of the line against the prefixes in Settings.I.loreType for that key and
 * rounds the numbers into a FormatData. Instances come from getLoreOrigin by reflection and report
 * themselves through getJson.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import com.google.gson.JsonObject;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Utils.LoreFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.LivingEntity;

public abstract class LoreOrigin implements Cloneable {

    public static enum TargetType {
        all, player, monster, block, animal
    }

    /**
     * Static and mutable, so every caller shares one mapping from a string key to an origin class.
     */
    public static Map<String, Class<? extends LoreOrigin>> originMap = new HashMap<>();

    public LoreOrigin() {
    }

    public LoreOrigin(LivingEntity le) {
    }

    /**
     * Builds an instance through the (LivingEntity) constructor when the class has one, otherwise
     * through the no-arg one. Returns null when neither works.
     */
    public static LoreOrigin getLoreOrigin(Class<? extends LoreOrigin> clazz, LivingEntity le) {
        try {
            try {
                // getConstructor finds only public constructors. An exception thrown inside the
                // constructor arrives wrapped in InvocationTargetException and ends in the outer
                // catch.
                return clazz.getConstructor(LivingEntity.class).newInstance(le);
            } catch (NoSuchMethodException e) {
                // Used when the class has no public (LivingEntity) constructor; the entity is then
                // dropped.
                return clazz.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The origin argument is not read, so the result depends only on name and lore.
     */
    public static FormatData getStaticFormatLore(LoreOrigin lo, String name, String lore) {
        return formatLore(name, lore);
    }

    /**
     * The name and the values of this origin, or null when it has no name.
     */
    public JsonObject getJson() {
        if (getName() == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("name", getName());
        // Holds the subclass's toString text, e.g. "min=3,max=7" for an OriginArmor with those
        // bounds.
        json.addProperty("value", toString());
        return json;
    }

    public void setTargetType(TargetType targetType) {
    }

    /**
     * A field-by-field copy, so the copy can be changed without touching this origin.
     */
    public LoreOrigin copy() {
        try {
            return (LoreOrigin) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract TargetType getTargetType();

    public abstract String getName();

    public abstract void init(String lore);

    public abstract void push(LoreOrigin lo);

    public abstract String toString();

    public static FormatData formatLore(String name, String lore) {
        double[] num = null;
        List<String> list = Settings.I.loreType.get(name);
        lore = stripColor(lore);
        lore = lore.trim();
        String target = null;
        String targetText = null;
        // The first target prefix that matches wins, in the map's iteration order.
        for (String tName : Settings.I.TypeTarget.keySet()) {
            if (lore.startsWith(Settings.I.TypeTarget.get(tName))) {
                target = tName;
                targetText = Settings.I.TypeTarget.get(tName);
                break;
            }
        }
        TargetType targetType;
        if (target == null) {
            targetType = TargetType.all;
        } else {
            // Target keys other than PVP and PVE fall back to player.
            switch (target) {
                case "PVP":
                    targetType = TargetType.player;
                    break;
                case "PVE":
                    targetType = TargetType.monster;
                    break;
                default:
                    targetType = TargetType.player;
                    break;
            }
            // Drops the target prefix: "PVE Attack 5" with the prefix "PVE " splits into "" and
            // "Attack 5", and index 1 is kept.
            lore = lore.split(targetText)[1];
        }
        boolean hasLore = false;
        // Each matching prefix parses the whole remaining line again, so num ends up with the last
        // match's result.
        for (String s : list) {
            if (lore.startsWith(s)) {
                num = LoreFormat.getLoreNum(lore);
                hasLore = true;
            }
        }
        if (!hasLore) {
            return null;
        }
        return new FormatData(num, targetType);
    }

    /**
     * Removes each § together with the character after it, so "§aAtk §l5" becomes "Atk 5". A § at
     * the very end is kept.
     */
    public static String stripColor(String s) {
        char[] cs = s.toCharArray();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] == '§' && i + 1 < cs.length) {
                String code = cs[i] + String.valueOf(cs[i + 1]);
                list.add(code);
            }
        }
        for (String code : list) {
            s = s.replaceFirst(code, "");
        }
        return s;
    }

    public static class FormatData {

        public long[] att;

        public TargetType targetType;

        public FormatData(double[] att, TargetType targetType) {
            this.att = new long[att.length];
            for (int i = 0; i < att.length; i++) {
                // Math.rint rounds halves to the even neighbour: 2.5 becomes 2 and 3.5 becomes 4.
                this.att[i] = (long) Math.rint(att[i]);
            }
            this.targetType = targetType;
        }
    }
}

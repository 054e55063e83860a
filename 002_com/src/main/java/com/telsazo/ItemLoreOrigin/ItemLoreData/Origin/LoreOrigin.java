package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Utils.LoreFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for one lore stat. A subclass reads its number or numbers from a single lore line in init,
 * and push adds another instance of the same subclass into this one to build a total.
 */
public abstract class LoreOrigin {

    public static enum TargetType {
        all, player, monster, block, animal
    }

    public static Map<String, Class<? extends LoreOrigin>> originMap = new HashMap<>();

    public abstract TargetType getTargetType();

    public abstract String getName();

    public abstract void init(String lore);

    public abstract void push(LoreOrigin lo);

    public abstract String toString();

    /**
     * Returns null unless the line, once colour codes, surrounding spaces and any target prefix
     * are removed, starts with a prefix configured for name. The first matching key in TypeTarget
     * wins: PVE gives monster, any other key gives player, and no match gives all.
     */
    public static FormatData formatLore(String name, String lore) {
        double[] num = null;
        List<String> list = Settings.I.loreType.get(name);
        lore = stripColor(lore);
        lore = lore.trim();
        String target = null;
        String targetText = null;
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
            // The prefix acts as a regular expression here, and only the text after its first
            // occurrence is kept.
            lore = lore.split(targetText)[1];
        }
        boolean hasLore = false;
        // Every matching prefix parses the same line, so the result does not depend on which
        // prefix matched.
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
     * Removes each '§' together with the character after it, so "§aAttack §l5" becomes "Attack 5".
     * A lone '§' at the end is kept.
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
                // Math.rint rounds halves to even, so 2.5 becomes 2 and 3.5 becomes 4.
                this.att[i] = (long) Math.rint(att[i]);
            }
            this.targetType = targetType;
        }
    }
}

package com.telsazo.ItemLoreOrigin.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

/**
 * Reads the numbers written in lore lines.
 */
public class LoreFormat {
    private static final Pattern NUM = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * Every number of the line in order, e.g. "攻击力: 10-20" gives {10, 20}. A line without a
     * number gives an empty array.
     */
    public static double[] getLoreNum(String lore) {
        List<Double> list = new ArrayList<>();
        Matcher m = NUM.matcher(ChatColor.stripColor(lore));
        while (m.find()) {
            list.add(Double.parseDouble(m.group()));
        }
        double[] num = new double[list.size()];
        for (int i = 0; i < num.length; i++) {
            num[i] = list.get(i);
        }
        return num;
    }

    /**
     * Finds the first lore line that holds the text around the placeholder of format, e.g.
     * "需要等级: <level>", and returns the first number after that text, or -1 when no line has one.
     */
    public static int getFormatNum(List<String> lore, String format, String placeholder) {
        String[] parts = ChatColor.stripColor(format).split(placeholder, -1);
        for (String s : lore) {
            s = ChatColor.stripColor(s);
            int i = s.indexOf(parts[0]);
            if (i < 0 || !s.contains(parts[1])) {
                continue;
            }
            double[] num = getLoreNum(s.substring(i + parts[0].length()));
            if (num.length > 0) {
                return (int) num[0];
            }
        }
        return -1;
    }
}

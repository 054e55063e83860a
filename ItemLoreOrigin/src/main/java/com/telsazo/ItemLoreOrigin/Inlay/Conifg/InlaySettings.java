package com.telsazo.ItemLoreOrigin.Inlay.Conifg;

import java.util.List;

/**
 * Holds the inlay values read from the main configuration.
 */
public class InlaySettings {
    public static InlaySettings I;

    public InlaySettings() {
        I = this;
    }

    // 可以打孔的装备标记
    public String canInlayLore;
    // 孔位行的开头
    public String lorePrefix;
    // 空孔的标记
    public String defaultMark;
    // 打孔材料的第一行lore
    public String makeInlayItem;
    // 第n个孔的成功率(千分比),个数即最大孔数
    public List<Integer> holeChance;
}

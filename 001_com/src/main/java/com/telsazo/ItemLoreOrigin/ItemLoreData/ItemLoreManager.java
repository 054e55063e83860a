package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.google.common.collect.Lists;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Inlay.Data.InlayData;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleAttackPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleHealthBonus;
import com.telsazo.ItemLoreOrigin.Utils.AttributeUtil;
import com.telsazo.ItemLoreOrigin.Utils.LevelFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 存储一件物品Lore中获得的所有数据,并且可以进行数据的运算比如添加一件lore数据
 */
public class ItemLoreManager {
    private org.bukkit.entity.LivingEntity le;
    ItemStack item;

    List<LoreOrigin> loreData;//需要判断Name是否存在再进行合并.

    int needLevel;

    public ItemLoreManager(LivingEntity le) {
        this.le = le;
        loreData = new ArrayList<LoreOrigin>();
    }

    public List<LoreOrigin> getLoreData() {
        return loreData;
    }

    public void setLoreData(List<LoreOrigin> list) {
        loreData = list;
    }

    public int getNeedLevel() {
        return needLevel;
    }

    /**
     * 初始化数据,收录该装备的所有数据
     *
     * @param item 收录的装备
     */
    public void initLoreData(ItemStack item) {
        if (item.hasItemMeta()) {//是否有标识
            ItemMeta meta = item.getItemMeta();
            if (meta.hasLore())//是否有说明
            {
                List<String> lore = meta.getLore();
                if (lore.size() != 0) {//判断是否空
                    //取得需要等级
                    needLevel = LevelFormat.getItemNeedLevel(item);

                    //取得动态属性
                    for (String s : lore) {
                        s = ChatColor.stripColor(s);

                        String loreType = null;
                        for (String type : Settings.I.loreType.keySet()) {
                            List<String> list = Settings.I.loreType.get(type);
                            for (String ss : list) {
                                if (s.contains(ss)) {
                                    loreType = type;
                                    break;
                                }
                            }
                        }
                        if (loreType == null) continue;
                        if (!LoreOrigin.originMap.containsKey(loreType)) continue;
                        //可用类型,开始获取
                        try {
                            Class<? extends LoreOrigin> clazz = LoreOrigin.originMap.get(loreType);
                            LoreOrigin lo = LoreOrigin.getLoreOrigin(clazz, le);
                            addOne(lo, s);
                            this.item = item;
                        } catch (IllegalArgumentException | SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    //取得镶嵌属性
                    List<LoreOrigin> inlayList = InlayData.getInlayLoreOrigin(item);
                    for (LoreOrigin lo : inlayList) {
                        this.loreData.add(lo);
                    }
                }
            }
        }

        //此处计算单项属性加成表(仅限于装备,镶嵌宝石,技能属性不算)
        if (loreData.size() > 0) {
            Map<String, LoreOrigin> map = AttributeUtil.getRawAttrib(le, OriginManager.DamageType.none, Lists.newArrayList(this));

            if (map.containsKey("Attack") && map.containsKey("SingleAttackPercent")) {
                OriginSingleAttackPercent osa = (OriginSingleAttackPercent) map.get("SingleAttackPercent");
                if (osa.getPercent() > 0) {
                    OriginAttack oa = (OriginAttack) map.get("Attack");
                    double per = osa.getPercent() / 100;
                    oa.min += (oa.min * per);
                    oa.max += (oa.max * per);
                }
            }
            if (map.containsKey("Armor") && map.containsKey("SingleArmorPercent")) {
                OriginSingleArmorPercent osa = (OriginSingleArmorPercent) map.get("SingleArmorPercent");
                if (osa.getPercent() > 0) {
                    OriginArmor oa = (OriginArmor) map.get("Armor");
                    double per = osa.getPercent() / 100;
                    oa.min += (oa.min * per);
                    oa.max += (oa.max * per);
                }
            }
            if (map.containsKey("HealthAdd") && map.containsKey("SingleHealthBonus")) {
                OriginSingleHealthBonus osa = (OriginSingleHealthBonus) map.get("SingleHealthBonus");
                if (osa.getPercent() > 0) {
                    OriginHealthAdd oa = (OriginHealthAdd) map.get("HealthAdd");
                    double per = osa.getPercent() / 100;
                    oa.add += (oa.add * per);
                }
            }
        }
    }

    public boolean isNull() {
        return loreData.size() == 0;
    }

    private void addOne(LoreOrigin lo, String loreLine) {
        lo.init(loreLine);
        if (lo.getName() != null)//任何非法数据这里都会制定为null
            loreData.add(lo);
    }
}

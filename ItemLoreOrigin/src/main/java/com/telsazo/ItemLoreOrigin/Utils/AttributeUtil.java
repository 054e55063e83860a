package com.telsazo.ItemLoreOrigin.Utils;

import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class AttributeUtil {

    /**
     * One total per registered lore type over the managers' origins, with the target filter of dt
     * (pvp, pve or none), as OriginManager totals a damager's side.
     */
    public static Map<String, LoreOrigin> getRawAttrib(LivingEntity le, OriginManager.DamageType dt, List<ItemLoreManager> list) {
        return new OriginManager(null, list, null).getTotalOrigin(dt, OriginManager.playerType.damager);
    }

    /**
     * The totals for none, as a list.
     */
    public static List<LoreOrigin> getAttrib(Player p, List<ItemLoreManager> list) {
        return new ArrayList<>(getRawAttrib(p, OriginManager.DamageType.none, list).values());
    }
}

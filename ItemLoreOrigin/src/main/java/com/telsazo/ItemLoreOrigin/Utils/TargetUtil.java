/*
 * Walks a point forward from the player's eyes in half-block steps and returns the first other
 * living entity found near it.
 */
package com.telsazo.ItemLoreOrigin.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class TargetUtil {

    /**
     * The first living entity along the player's view within 30 blocks, or null.
     */
    public static LivingEntity getTargetLivingEntity(Player p) {
        Location loc = p.getEyeLocation();
        Vector step = loc.getDirection().multiply(0.5);
        for (int i = 0; i < 60; i++) {
            // Location.add changes loc in place, so each pass probes 0.5 blocks further (60 × 0.5
            // = 30 blocks) in a 1×1×1 box around the point.
            for (Entity en : loc.getWorld().getNearbyEntities(loc.add(step), 0.5, 0.5, 0.5)) {
                if (en != p && en instanceof LivingEntity) {
                    return (LivingEntity) en;
                }
            }
        }
        return null;
    }
}

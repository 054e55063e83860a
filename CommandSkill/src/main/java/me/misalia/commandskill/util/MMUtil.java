/*
 * Casts MythicMobs skills by name on behalf of any Bukkit entity, and finds the entity a player is
 * looking at. Each castSkill overload delegates, directly or through another overload, to the
 * seven-argument version. Missing values are filled in along the way: power 1.0, the caster's own
 * location as origin, and null for the trigger or target collections. That version looks up the
 * skill, wraps the caster and targets in MythicMobs adapter types, and runs the skill under the
 * API trigger.
 */
package me.misalia.commandskill.util;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitAdapter;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitEntity;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitPlayer;
import io.lumine.xikage.mythicmobs.mobs.GenericCaster;
import io.lumine.xikage.mythicmobs.skills.Skill;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;
import io.lumine.xikage.mythicmobs.skills.SkillTrigger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MMUtil {
    public static boolean castSkill(Entity e, String skillName) {
        return castSkill(e, skillName, e.getLocation(), 1.0f);
    }

    public static boolean castSkill(Entity e, String skillName, float power) {
        return castSkill(e, skillName, e.getLocation(), power);
    }

    public static boolean castSkill(Entity e, String skillName, Entity tigger) {
        return castSkill(e, skillName, tigger, 1.0f);
    }

    /**
     * Entity-trigger overloads use the caster's current location as the origin.
     */
    public static boolean castSkill(Entity e, String skillName, Entity tigger, float power) {
        return castSkill(e, skillName, tigger, e.getLocation(), null, null, power);
    }

    public static boolean castSkill(Entity e, String skillName, Location origin) {
        return castSkill(e, skillName, origin, 1.0f);
    }

    /**
     * Location-only overloads pass a null trigger entity.
     */
    public static boolean castSkill(Entity e, String skillName, Location origin, float power) {
        return castSkill(e, skillName, null, origin, null, null, power);
    }

    public static boolean castSkill(Entity e, String skillName, Entity tigger, Location origin, float power) {
        return castSkill(e, skillName, tigger, origin, null, null, power);
    }

    public static boolean castSkill(Entity e, String skillName, Location origin, Collection<Entity> eTargets, Collection<Location> lTargets, float power) {
        return castSkill(e, skillName, null, origin, eTargets, lTargets, power);
    }

    /**
     * Returns false only when no skill has that name; once the skill is found it returns true even
     * if usable refuses the cast, so true does not mean the skill ran.
     */
    public static boolean castSkill(Entity e, String skillName, Entity trigger, Location origin, Collection<Entity> eTargets, Collection<Location> lTargets, float power) {
        Optional<Skill> maybeSkill = MythicMobs.inst().getSkillManager().getSkill(skillName);
        if (!maybeSkill.isPresent()) {
            return false;
        }
        AbstractEntity ae = null;
        // Players are wrapped as BukkitPlayer and all other entities as BukkitEntity;
        // GenericCaster then makes that wrapper the skill's caster.
        if (e instanceof Player) {
            ae = new BukkitPlayer((Player)e);
        }
        else {
            ae = new BukkitEntity(e);
        }
        GenericCaster gc = new GenericCaster(ae);
        Skill skill = maybeSkill.get();
        HashSet<AbstractEntity> feTargets = new HashSet<AbstractEntity>();
        HashSet<AbstractLocation> flTargets = new HashSet<AbstractLocation>();
        // Null target collections are accepted and simply leave the matching set empty.
        if (eTargets != null) {
            for (Entity en : eTargets) {
                feTargets.add(BukkitAdapter.adapt(en));
            }
        }
        if (lTargets != null) {
            for (Location l : lTargets) {
                flTargets.add(BukkitAdapter.adapt(l));
            }
        }
        SkillMetadata data = new SkillMetadata(SkillTrigger.API, gc, BukkitAdapter.adapt(trigger), BukkitAdapter.adapt(origin), feTargets, flTargets, power);
        // usable decides, for this metadata and the API trigger, whether the skill may run; if it
        // says no, nothing executes.
        if (skill.usable(data, SkillTrigger.API)) {
            skill.execute(data);
        }
        return true;
    }

    // Steps along the view direction through air or liquid and returns the first other entity hit
    public static Entity getCursorTarget(Player p, double range) {
        Location loc = p.getEyeLocation();
        // Each step moves 0.15 blocks along the unit view direction. With range 4.0 there are 26
        // steps, because range is lowered before each test and 4.0 - 26 × 0.15 = 0.1 is the last
        // positive value.
        Vector vec = loc.getDirection().multiply(0.15);
        while ((range -= 0.15) > 0.0) {
            // The block is tested at the current point before stepping, so the first test is at
            // the eye itself; a solid block ends the search.
            Block block = loc.getWorld().getBlockAt(loc);
            if (!block.isLiquid() && !block.isEmpty()) break;
            // loc.add moves loc in place before the 0.001 box is searched, so the search covers
            // little more than the new point.
            Iterator<Entity> entities = loc.getWorld().getNearbyEntities(loc.add(vec), 0.001, 0.001, 0.001).iterator();
            while (entities.hasNext()) {
                Entity target = entities.next();
                // The looking player is skipped, and the first other entity the world reports is
                // returned.
                if (target != p) {
                    return target;
                }
            }
        }
        // Reached when the range runs out without a hit, or when a solid block stops the walk.
        return null;
    }
}

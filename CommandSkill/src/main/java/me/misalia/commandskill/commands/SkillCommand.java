/*
 * Handles two mmskill subcommands that make a player cast a MythicMobs skill. With cast, the
 * sender is the caster. With casttoplayer, the console or an operator names an online player to
 * cast. Both parse the same trailing arguments: a skill name, a target type, a radius and an
 * optional power. A bad type or radius is rejected with a message, and both then hand off to cast.
 * cast turns the type into a set of entities around the caster and passes it to MMUtil.castSkill,
 * using the entity under the caster's crosshair as the trigger. The sender and args values are
 * inherited from SubCommand.
 */
package me.misalia.commandskill.commands;

import cn.Misalia.Library.Annotation.Command.CommandAnntation;
import cn.Misalia.Library.Utils.Commands.SubCommand;
import cn.Misalia.Library.Utils.SimpleLogger;

import io.lumine.xikage.mythicmobs.skills.SkillHelper;

import java.util.HashSet;
import java.util.List;

import me.misalia.commandskill.util.CastType;
import me.misalia.commandskill.util.MMUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;

public class SkillCommand extends SubCommand {
    @CommandAnntation(describe = "使用一个技能", cmd = "cast")
    public void castByPlayer() {
        // Only a player can cast here, because the cursor target and radius are taken from the
        // sender, so any other sender is pointed to casttoplayer.
        if (!(sender instanceof Player)) {
            SimpleLogger.sendDef(sender, "请使用mmskill casttoplayer");
            return;
        }
        // Arguments are args[1] skill, args[2] type, args[3] radius and args[4] optional power, so
        // four entries are the minimum.
        if (args.length >= 4) {
            String skillName = args[1];
            CastType type = null;
            int range = 1;
            int power = 1;
            try {
                // toUpperCase makes the type case-insensitive, so "mob" or "Mob" both give MOB; an
                // unknown name makes valueOf throw, and the valid choices are listed.
                type = CastType.valueOf(args[2].toUpperCase());
            }
            catch (Exception ex) {
                SimpleLogger.sendDef(sender, "类型错误！类型只有以下几种");
                SimpleLogger.sendDef(sender, "若不知道类型,请尝试self");
                SimpleLogger.sendDef(sender, "  self   自身");
                SimpleLogger.sendDef(sender, "  mob    怪物");
                SimpleLogger.sendDef(sender, "  animal 动物");
                SimpleLogger.sendDef(sender, "  player 玩家");
                SimpleLogger.sendDef(sender, "  entity 所有实体");
                return;
            }
            try {
                // A non-number, or a value of zero or less, lands in the catch as a bad radius;
                // anything above 30 is capped, so 50 becomes 30 while 12 stays 12.
                range = Integer.parseInt(args[3]);
                if (range <= 0) {
                    throw new Exception();
                }
                if (range > 30) {
                    range = 30;
                }
            }
            catch (Exception ex) {
                SimpleLogger.sendDef(sender, "请输入正确的范围值");
                return;
            }
            try {
                // With exactly four arguments, args[4] is out of bounds; that exception, like a
                // non-number, is swallowed and power stays 1.
                power = Integer.parseInt(args[4]);
            }
            catch (Exception e) {
            }
            Player p = (Player)sender;
            // The first entity within 4 blocks along the caster's view, or null, becomes the
            // skill's trigger entity.
            Entity targetEntity = MMUtil.getCursorTarget(p, 4.0);
            cast(p, skillName, targetEntity, type, range, power);
        }
        else {
            SimpleLogger.sendDef(sender, "命令错误");
            SimpleLogger.sendDef(sender, "mmskill cast 技能名字 目标指示器 范围 [力量]");
        }
    }

    @CommandAnntation(describe = "为一个玩家释放技能", cmd = "casttoplayer")
    public void castByConsole() {
        // Player senders must be operators, while any other sender, such as the console, passes
        // without a check.
        if (sender instanceof Player) {
            if (!((Player)sender).isOp()) {
                SimpleLogger.sendDef(sender, "权限不足!");
                return;
            }
        }
        // Arguments sit one place later than in cast: args[1] player name, args[2] skill, args[3]
        // type, args[4] radius, args[5] optional power.
        if (args.length >= 5) {
            String pName = args[1];
            String skillName = args[2];
            CastType type = null;
            int range = 1;
            int power = 1;
            try {
                type = CastType.valueOf(args[3].toUpperCase());
            }
            catch (Exception ex) {
                SimpleLogger.sendDef(sender, "类型错误！类型只有以下几种");
                SimpleLogger.sendDef(sender, "若不知道类型,请尝试self");
                SimpleLogger.sendDef(sender, "  self   自身");
                SimpleLogger.sendDef(sender, "  mob    怪物");
                SimpleLogger.sendDef(sender, "  animal 动物");
                SimpleLogger.sendDef(sender, "  player 玩家");
                SimpleLogger.sendDef(sender, "  entity 所有实体");
                return;
            }
            try {
                range = Integer.parseInt(args[4]);
                if (range <= 0) {
                    throw new Exception();
                }
                if (range > 30) {
                    range = 30;
                }
            }
            catch (Exception ex) {
                SimpleLogger.sendDef(sender, "请输入正确的范围值");
                return;
            }
            try {
                power = Integer.parseInt(args[5]);
            }
            catch (Exception e) {
            }
            // getPlayer only finds players who are online, so an offline or unknown name stops
            // here before anything is cast.
            Player p = Bukkit.getPlayer(pName);
            if (p == null) {
                SimpleLogger.sendDef(sender, "玩家不在线");
                return;
            }
            // Trigger and radius are taken from the named player, not from the sender.
            Entity targetEntity = MMUtil.getCursorTarget(p, 4.0);
            cast(p, skillName, targetEntity, type, range, power);
        }
        else {
            SimpleLogger.sendDef(sender, "命令错误");
            SimpleLogger.sendDef(sender, "mmskill casttoplayer 玩家名字 技能名字 目标指示器 范围 [力量]");
        }
    }

    /**
     * Builds the target set for the given type, then casts with the player as both caster and
     * origin; a HashSet keeps each entity at most once.
     */
    private void cast(Player p, String skillName, Entity target, CastType type, int range, int power) {
        HashSet<Entity> targetEntitys = new HashSet<Entity>();
        // This is fetched for every type, although only MOB, ANIMAL and ENTITY read it.
        List<LivingEntity> livingEntitiesInRadius = SkillHelper.getLivingEntitiesInRadius(p, range);
        // SELF targets only the caster, so range plays no part in the chosen targets.
        if (type == CastType.SELF) {
            targetEntitys.add(p);
        }
        else if (type == CastType.MOB) {
            livingEntitiesInRadius.forEach(le -> {
                if (le instanceof Monster) {
                    targetEntitys.add(le);
                }
            });
        }
        else if (type == CastType.ANIMAL) {
            livingEntitiesInRadius.forEach(le -> {
                if (le instanceof Animals) {
                    targetEntitys.add(le);
                }
            });
        }
        else if (type == CastType.PLAYER) {
            // PLAYER uses the separate player lookup rather than filtering the living-entity list.
            targetEntitys.addAll(SkillHelper.getPlayersInRadius(p, range));
        }
        else {
            // ENTITY, the only remaining constant, takes every living entity in the radius
            // unfiltered.
            targetEntitys.addAll(livingEntitiesInRadius);
        }
        // The int power widens to the float parameter, no location targets are passed, and the
        // returned boolean is not checked here.
        MMUtil.castSkill(p, skillName, target, p.getLocation(), targetEntitys, null, power);
    }
}

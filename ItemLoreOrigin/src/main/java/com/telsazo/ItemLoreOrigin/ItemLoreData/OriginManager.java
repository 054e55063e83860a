/*
 * Turns the lore stats on the items of both sides of an entity hit into a new damage value and
 * into side effects. getOrigin and getTotalOrigin load one side's LoreOrigin entries, filter them
 * by damage type and merge them by name into one total per registered origin. getOrigin reads
 * items from the entities through ValidItem, while getTotalOrigin uses the lists passed to the
 * constructor. damage() reads those totals for the stored event and applies, in a fixed order,
 * attack, lifesteal, potion effects, direct strikes, dodge, armor, thorns, bonus and crit, then
 * sets the event's damage. Three static timestamp maps mark the victims of MortalStrike, Terrified
 * and Paralysis for 5000 ms, and hasMortal, hasTerrified and hasParalysised query them.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBeheaded;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlindness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlockThorns;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginChaos;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritDamage;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDamageBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDefensiveBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDevastate;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDodge;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginExecuted;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginFrozen;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHitRate;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginIgnoreDefense;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMortalStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginParalysis;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginPuncture;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginRiotStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginShadowStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginTerrified;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginToughness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireResist;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.ValidItem;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;
import io.lumine.xikage.mythicmobs.mobs.ActiveMob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Each damage event gets its own instance through the three-argument constructor. Only rd, api and
 * the three timestamp maps are shared between instances.
 */
public class OriginManager {
    /**
     * Shared by all instances and used for every percent roll as nextInt(100) < chance. A chance
     * of 0 or less never passes, and 100 or more always passes.
     */
    public static Random rd = new Random();
    /**
     * Fetched when the class is initialised, so MythicMobs must already be loaded the first time
     * this class is used. damage() uses it to start from a MythicMob victim's own armor.
     */
    protected static BukkitAPIHelper api = MythicMobs.inst().getAPIHelper();

    /**
     * Values are System.currentTimeMillis() stamps read as active for 5000 ms. These maps are
     * static, so they are shared by every instance, and stale entries are removed only when
     * hasMortal, hasTerrified or hasParalysised reads them.
     */
    private static Map<UUID, Long> mortalMap = new HashMap<>();
    private static Map<UUID, Long> terrifiedMap = new HashMap<>();
    private static Map<UUID, Long> paralysisMap = new HashMap<>();
    /**
     * Set only by the three-argument constructor. While it is null, damage() does nothing.
     */
    public EntityDamageEvent event;
    /**
     * Items of the attacking side, read by getTotalOrigin for playerType.damager. damage() uses
     * them as given, even when the hit came from an arrow whose shooter was resolved separately.
     */
    public List<ItemLoreManager> damagerList;
    /**
     * Items of the side being hit, read by getTotalOrigin for playerType.entity. When this is
     * null, damage() treats that side as having no lore.
     */
    public List<ItemLoreManager> entityList;
    /**
     * Holds the id of the ShadowStrike timer started by this instance so the timer's Runnable can
     * cancel itself. It stays -1 until a timer is started.
     */
    private int shadowStrikeTaskId = -1;


    /**
     * Leaves event and both lists null, so such an instance only suits getOrigin and getDamage.
     * damage() returns at once and getTotalOrigin returns null.
     */
    public OriginManager() {
    }

    /**
     * The lists are kept as given. If the damager list is null, damage() stops without changing
     * the event.
     */
    public OriginManager(EntityDamageEvent event, List<ItemLoreManager> damagerList, List<ItemLoreManager> entityList) {
        this.event = event;
        this.damagerList = damagerList;
        this.entityList = entityList;
    }


    /**
     * Builds one merged total per registered origin for one side of a hit, reading that side's
     * items straight from the entity. Both entities' items are loaded, but only the list chosen by
     * pt is merged. Each key of LoreOrigin.originMap gets a fresh total, so the result has an
     * entry for every registered name even when no item carries it.
     */
    public Map<String, LoreOrigin> getOrigin(LivingEntity damager, LivingEntity entity, playerType pt, DamageType dt) {
        List<ItemStack> elist;
        List<ItemLoreManager> dilmList = null;
        List<ItemLoreManager> eilmList = null;
        ItemLoreManager ilm;
        if (damager != null) {
            // Each valid item gets its own ItemLoreManager bound to the item's owner, and
            // initLoreData turns that item's lore into entries.
            elist = ValidItem.getValidItem(damager, false);
            dilmList = new ArrayList<>();
            for (ItemStack item : elist) {
                ilm = new ItemLoreManager();
                ilm.setEn(damager);
                ilm.initLoreData(item);
                dilmList.add(ilm);
            }
        }
        // entity is declared as LivingEntity, so the instanceof test here only rules out null.
        if (entity != null && entity instanceof LivingEntity) {
            elist = ValidItem.getValidItem(entity, false);
            eilmList = new ArrayList<>();
            for (ItemStack item : elist) {
                ilm = new ItemLoreManager();
                ilm.setEn(entity);
                ilm.initLoreData(item);
                eilmList.add(ilm);
            }
        }
        // When the chosen side's entity was null, its list was never built and the method returns
        // null.
        List<ItemLoreManager> list = pt == playerType.damager ? dilmList : eilmList;
        if (list == null) return null;
        Map<String, LoreOrigin> loMap = new HashMap<>();

        for (String name : LoreOrigin.originMap.keySet()) {

            Class<? extends LoreOrigin> clazz = LoreOrigin.originMap.get(name);
            // A total is created from each registered class with a null argument. Entries pushed
            // into it below accumulate per name.
            LoreOrigin lo = LoreOrigin.getLoreOrigin(clazz, null);
            loMap.put(name, lo);
        }
        for (ItemLoreManager ilm1 : list) {
            List<LoreOrigin> loList = ilm1.getLoreData();
            // Worked cases for the filter below. A TargetType.all entry always passes. Under pvp
            // only player entries pass, and under pve only monster and animal entries pass. When
            // dt is none or null, every entry passes because neither excluded case applies. Names
            // not in loMap are dropped.
            for (LoreOrigin lo : loList) {
                // skip entries whose target type does not match the damage type
                if (lo.getTargetType() == LoreOrigin.TargetType.all || !(dt == DamageType.pvp && lo.getTargetType() != LoreOrigin.TargetType.player || dt == DamageType.pve && lo.getTargetType() != LoreOrigin.TargetType.monster && lo.getTargetType() != LoreOrigin.TargetType.animal))
                    if (loMap.containsKey(lo.getName())) {
                        LoreOrigin loTotal = loMap.get(lo.getName());
                        // push folds this item's entry into the running total for its name. How
                        // the values combine is defined by push in the LoreOrigin type.
                        loTotal.push(lo);
                        loMap.put(loTotal.getName(), loTotal);
                    }
            }
        }
        return loMap;
    }

    /**
     * Rolls only the attacker's Attack range, with no other origin applied. A Player victim
     * selects pvp and any other victim selects pve, which decides which entries count.
     */
    public double getDamage(LivingEntity damager, LivingEntity entity) {
        double damage = 0;
        OriginManager.DamageType dt;
        Map<String, LoreOrigin> dmap;
        Map<String, LoreOrigin> emap = null;

        if (entity instanceof Player) {
            dt = OriginManager.DamageType.pvp;
        } else {
            dt = OriginManager.DamageType.pve;
        }
        dmap = this.getOrigin(damager, entity, OriginManager.playerType.damager, dt);
        emap = this.getOrigin(damager, entity, OriginManager.playerType.entity, dt);
        // A null damager makes dmap null, so the result is 0.
        if (dmap == null) return 0;
        if (dmap.containsKey("Attack") && dmap.get("Attack").getName() != null) {
            OriginAttack oa = (OriginAttack) dmap.get("Attack");
            long min = oa.getMin();
            long max = oa.getMax();
            // Unlike the roll in damage(), this roll stays a double: min 5 and max 9 give a value
            // from 5 up to but not including 9. When min is not below max, the result is min.
            if (min >= max)
                damage = min;
            if (max > min)
                damage = min + (Math.random() * (max - min));
        }
        return damage;
    }

    /**
     * Applies the lore of both sides to the stored event. Only an EntityDamageByEntityEvent whose
     * resolved attacker is a Player or a Monster is changed, and every other event is left as it
     * is. damage starts from the event's own damage and each step below updates it, so the order
     * of the steps decides which value each effect sees.
     */
    public void damage() {
        if (event != null) {
            EntityDamageEvent e = event;
            LivingEntity damager;
            Map<String, LoreOrigin> dmap;
            Map<String, LoreOrigin> emap = null;
            // The event's current damage is the base that Attack adds to. Thorns later read
            // e.getDamage() again, which still holds this base, because setDamage(damage) runs
            // only at the end.
            double damage = e.getDamage();
            if (e instanceof EntityDamageByEntityEvent) {

                final EntityDamageByEntityEvent e1 = (EntityDamageByEntityEvent) e;

                // An arrow's shooter counts only if it is living; a non-living damager gives none.
                damager = null;
                if (e1.getDamager() instanceof Arrow) {
                    Arrow arrow = (Arrow) e1.getDamager();
                    if (arrow.getShooter() instanceof LivingEntity) damager = (LivingEntity) arrow.getShooter();
                } else if (e1.getDamager() instanceof LivingEntity) {
                    damager = (LivingEntity) e1.getDamager();
                }
                // If PVP is off in the world, handling ends with the event untouched, so the
                // vanilla damage applies.
                if (damager instanceof Player && e1.getEntity() instanceof Player && !e1.getEntity().getWorld().getPVP())
                    return;
                if (damager instanceof Player || (damager instanceof Monster)) {
                    // dt stays null for a Monster attacker. With null, neither excluded case of
                    // the target filter applies, so every entry counts.
                    OriginManager.DamageType dt = null;

                    if (damager instanceof Player) {
                        if (e.getEntity() instanceof Player) {
                            dt = OriginManager.DamageType.pvp;
                        } else {
                            dt = OriginManager.DamageType.pve;
                        }
                    }

                    // Both maps come from the constructor's lists, not from the resolved damager's
                    // items.
                    dmap = this.getTotalOrigin(dt, OriginManager.playerType.damager);

                    emap = this.getTotalOrigin(dt, OriginManager.playerType.entity);
                    // A null entity side counts as one without lore.
                    if (dmap == null) return;
                    if (emap == null) emap = new HashMap<>();

                    //伤害计算

                    if (dmap.containsKey("Attack") && dmap.get("Attack").getName() != null) {
                        OriginAttack oa = (OriginAttack) dmap.get("Attack");
                        long min = oa.getMin();
                        long max = oa.getMax();
                        long offset = 0;
                        // The attack roll is min plus an offset in 0..(max-min) truncated to long.
                        // Example: min 5, max 9 gives 5..8, added to the event's damage.
                        if (max - min > 0) {
                            offset = (long) (Math.random() * (max - min));
                        }
                        // A negative min can make attack negative, so it is clamped to 0 and
                        // Attack never lowers the base.
                        long attack = min + offset;
                        if (attack < 0) attack = 0;
                        damage += attack;
                    }


                    //吸血概率计算

                    long vampAmount = 1;
                    // vampAmount starts at 1, so without VampireAmount the lifesteal heals 1
                    // percent of the damage.
                    if (dmap.containsKey("VampireAmount") && dmap.get("VampireAmount").getName() != null) {
                        OriginVampireAmount ovm = (OriginVampireAmount) dmap.get("VampireAmount");
                        vampAmount = ovm.getMultiple();
                    }
                    long vampChance = 0;
                    if (dmap.containsKey("VampireChance") && dmap.get("VampireChance").getName() != null) {
                        OriginVampireChance ovc = (OriginVampireChance) dmap.get("VampireChance");
                        vampChance = ovc.chance;
                    }
                    // mortalMap is keyed by the victim of a MortalStrike. This skips lifesteal
                    // for a damager struck by one within the last 5000 ms.
                    if (vampChance > 0 && !hasMortal(damager)) {

                        // nextInt(100) gives 0..99 and the test is <, so chance 1 passes 1 time
                        // in 100 and a chance of 100 always passes.
                        if (rd.nextInt(100) < vampChance) {
                            boolean isResist = false;
                            if (emap != null) {
                                if (emap.containsKey("VampireResist") && emap.get("VampireResist").getName() != null) {
                                    OriginVampireResist ovr = (OriginVampireResist) emap.get("VampireResist");
                                    // The VampireResist roll on the victim happens only after the
                                    // lifesteal roll passes. If it succeeds, the heal is skipped
                                    // and the resist messages are sent instead.
                                    if (ovr.getChance() > 0 && rd.nextInt(100) < ovr.getChance()) {
                                        isResist = true;
                                    }
                                }
                            }
                            if (!isResist) {
                                // Uses damage before armor, bonus and crit. Example: event damage
                                // 10 plus attack 10 gives 20, and a VampireAmount of 10 heals 2,
                                // capped at max health.
                                double vamp = damage * ((double) vampAmount / 100);


                                // The resolved damager heals, so for an arrow hit the shooter.
                                if (damager instanceof LivingEntity) {
                                    LivingEntity le = damager;
                                    if (le.getHealth() + vamp > le.getMaxHealth()) {
                                        le.setHealth(le.getMaxHealth());
                                    } else {
                                        le.setHealth(le.getHealth() + vamp);
                                    }
                                }
                                if (damager instanceof Player) {
                                    ((Player) damager).sendMessage(String.format(Settings.I.Lang.get("VampMessage"), (long) vamp));
                                }

                            } else {
                                if (damager instanceof Player) {
                                    ((Player) damager).sendMessage(Settings.I.Lang.get("VampireResistOtherMessage"));
                                }
                                if (e1.getEntity() instanceof Player) {
                                    ((Player) e1.getEntity()).sendMessage(Settings.I.Lang.get("VampireResistMessage"));
                                }
                            }
                        }
                    }


                    //冰冻概率计算
                    long frozenChance = 0;
                    long frozenTime = 0;
                    if (dmap.containsKey("Frozen") && dmap.get("Frozen").getName() != null) {
                        OriginFrozen of = (OriginFrozen) dmap.get("Frozen");
                        frozenChance = of.getChance();
                        frozenTime = of.getTime();
                    }
                    // Time is in seconds and is multiplied by 20 to get ticks. A time of 3 gives
                    // 60 ticks of SLOW at amplifier 5, which is level 6.
                    if (frozenChance > 0 && rd.nextInt(100) < frozenChance) {
                        if (e1.getEntity() instanceof LivingEntity) {
                            LivingEntity le = (LivingEntity) e1.getEntity();
                            PotionEffect pe = new PotionEffect(PotionEffectType.SLOW, (int) (frozenTime * 20), 5);
                            le.addPotionEffect(pe);
                            // The damager messages in these effects test the event's own damager,
                            // so the shooter of an arrow gets none of them.
                            if (e1.getDamager() instanceof Player) {
                                Player lep = (Player) e1.getDamager();
                                lep.sendMessage(Settings.I.Lang.get("DamagerFrozenMessage"));
                            }
                            if (le instanceof Player) {
                                Player lep = (Player) le;
                                lep.sendMessage(Settings.I.Lang.get("EntityFrozenMessage"));
                            }
                        }
                    }

                    //致盲概率计算
                    long blindnessChance = 0;
                    long blindnessTime = 0;
                    if (dmap.containsKey("Blindness") && dmap.get("Blindness").getName() != null) {
                        OriginBlindness ob = (OriginBlindness) dmap.get("Blindness");
                        blindnessChance = ob.getChance();
                        blindnessTime = ob.getTime();
                    }
                    if (blindnessChance > 0 && rd.nextInt(100) < blindnessChance) {
                        if (e1.getEntity() instanceof LivingEntity) {
                            LivingEntity innerEn = (LivingEntity) e1.getEntity();
                            // Uses the same seconds-to-ticks conversion as Frozen and applies
                            // BLINDNESS at amplifier 5.
                            PotionEffect pe = new PotionEffect(PotionEffectType.BLINDNESS, (int) (blindnessTime * 20), 5);
                            innerEn.addPotionEffect(pe);
                            if (e1.getDamager() instanceof Player) {
                                Player le = (Player) e1.getDamager();
                                le.sendMessage(Settings.I.Lang.get("DamageBlindnessMessage"));
                            }
                            if (innerEn instanceof Player) {
                                Player le = (Player) innerEn;
                                le.sendMessage(Settings.I.Lang.get("EntityBlindnessMessage"));
                            }
                        }
                    }

                    //恶心概率计算
                    long chaosChance = 0;
                    long chaosTime = 0;
                    if (dmap.containsKey("Chaos") && dmap.get("Chaos").getName() != null) {
                        OriginChaos ob = (OriginChaos) dmap.get("Chaos");
                        chaosChance = ob.getChance();
                        chaosTime = ob.getTime();
                    }
                    if (chaosChance > 0 && rd.nextInt(100) < chaosChance) {
                        // CONFUSION at amplifier 1 is applied only to a Player victim. Other
                        // victims get nothing even when the roll passes.
                        if (e1.getEntity() instanceof Player) {
                            Player p1 = (Player) e1.getEntity();
                            PotionEffect pe = new PotionEffect(PotionEffectType.CONFUSION, (int) (chaosTime * 20), 1);
                            p1.addPotionEffect(pe);
                            if (e1.getDamager() instanceof Player) {
                                p1 = (Player) e1.getDamager();
                                p1.sendMessage(Settings.I.Lang.get("DamageChaosMessage"));
                            }
                            e1.getEntity().sendMessage(Settings.I.Lang.get("EntityChaosMessage"));
                        }
                    }


                    //黑暗攻击
                    if (dmap.containsKey("ShadowStrike") && dmap.get("ShadowStrike").getName() != null) {
                        // Needs no chance > 0 guard, because nextInt(100) never returns a negative
                        // number and a chance of 0 never passes.
                        OriginShadowStrike oss = (OriginShadowStrike) dmap.get("ShadowStrike");
                        long chance = oss.getChance();
                        if (rd.nextInt(100) < chance) {
                            // Splits damage into ten parts, taken before armor, dodge, bonus and
                            // crit. Example: 30 gives 3 per second for 10 seconds. The event's own
                            // damage is not lowered by this.
                            final double tickDamage = damage / 10;
                            if (e1.getEntity() instanceof Player) {
                                e1.getDamager().sendMessage(Settings.I.Lang.get("ShadowStrikeMessage"));
                                final Player innerPlayer = (Player) e1.getEntity();
                                // The task starts with no delay and then repeats every 20 ticks.
                                // Each run deals one part until ten have landed or the victim is
                                // dead or offline, and then it cancels itself through
                                // shadowStrikeTaskId.
                                shadowStrikeTaskId = Bukkit.getScheduler().runTaskTimer(ItemLorePlugin.instance, new Runnable() {
                                    private int count = 0;

                                    @Override
                                    public void run() {
                                        if (count >= 10 || innerPlayer.getHealth() <= 0 || innerPlayer.isDead() || (innerPlayer instanceof Player && !innerPlayer.isOnline())) {
                                            Bukkit.getScheduler().cancelTask(shadowStrikeTaskId);
                                        } else {
                                            innerPlayer.damage(tickDamage);

                                            // The message shows the truncated tick damage plus 1,
                                            // then the hit number and 10.
                                            innerPlayer.sendMessage(String.format(Settings.I.Lang.get("ShadowStrikeOtherMessage"), (long) tickDamage + 1, count + 1, 10));
                                            count++;
                                        }
                                    }
                                }, 0, 20).getTaskId();

                            }
                        }

                    }

                    //致命一击
                    if (dmap.containsKey("MortalStrike") && dmap.get("MortalStrike").getName() != null) {
                        OriginMortalStrike oss = (OriginMortalStrike) dmap.get("MortalStrike");
                        long chance = oss.getChance();
                        if (rd.nextInt(100) < chance) {
                            if (e1.getEntity() instanceof Player) {
                                LivingEntity le2 = (LivingEntity) e1.getEntity();
                                // The victim takes the damage so far directly, and damage becomes
                                // 0, so the event itself drops to the 1-point floor of the armor
                                // step before bonus and crit. A later dodge that cancels the event
                                // does not undo this direct hit.
                                le2.damage(damage);
                                damage = 0;
                                if (le2 instanceof Player) {
                                    le2.sendMessage(Settings.I.Lang.get("MortalStrikeOtherMessage"));
                                }
                                if (le2 instanceof Player) {
                                    // This message goes to the resolved damager, so for an arrow
                                    // hit the shooter gets it.
                                    damager.sendMessage(Settings.I.Lang.get("MortalStrikeMessage"));
                                }
                                // Recorded against the victim, with hasMortal reading it for 5000
                                // ms.
                                mortalMap.put(le2.getUniqueId(), System.currentTimeMillis());
                            }
                        }
                    }

                    //处决一击
                    if (dmap.containsKey("Beheaded") && dmap.get("Beheaded").getName() != null) {
                        OriginBeheaded ob = (OriginBeheaded) dmap.get("Beheaded");
                        long chance = ob.getChance();
                        if (rd.nextInt(100) < chance) {
                            if (e1.getEntity() instanceof Player) {
                                LivingEntity le2 = (Player) e1.getEntity();
                                double health = le2.getHealth();
                                // Takes 30 percent of current health at once and leaves damage
                                // unchanged. Example: health 20 becomes 14, and the messages show
                                // 6.
                                double loss = health * 0.3;
                                le2.setHealth(health - loss);
                                if (le2 instanceof Player) {
                                    le2.sendMessage(String.format(Settings.I.Lang.get("BeheadedOtherMessage"), (long) loss));
                                }
                                if (e1.getDamager() instanceof Player) {
                                    e1.getDamager().sendMessage(String.format(Settings.I.Lang.get("BeheadedMessage"), (long) loss));
                                }
                            }
                        }
                    }
                    //处决
                    if (dmap.containsKey("Executed") && dmap.get("Executed").getName() != null) {
                        OriginExecuted oe = (OriginExecuted) dmap.get("Executed");
                        long chance = oe.getChance();
                        if (rd.nextInt(100) < chance) {
                            if (e1.getEntity() instanceof Player) {
                                LivingEntity le2 = (Player) e1.getEntity();
                                double health = le2.getHealth();
                                double maxhealth = le2.getMaxHealth();
                                // At full health this step is skipped and the hit goes on as it was.
                                if (health < maxhealth) {
                                    // Replaces damage with 30 percent of the missing health, deals
                                    // it directly and keeps it as the event's damage as well.
                                    // Example: max 20 and health 10 give 3, which also overrides
                                    // any earlier Attack or MortalStrike result.
                                    damage = (maxhealth - health) * 0.3;
                                    le2.damage(damage);
                                    if (le2 instanceof Player) {
                                        le2.sendMessage(String.format(Settings.I.Lang.get("ExecutedOtherMessage"), (long) damage));
                                    }
                                    if (e1.getDamager() instanceof Player) {
                                        e1.getDamager().sendMessage(String.format(Settings.I.Lang.get("ExecutedMessage"), (long) damage));
                                    }
                                }
                            }
                        }
                    }


                    //惊吓攻击
                    if (dmap.containsKey("Terrified") && dmap.get("Terrified").getName() != null) {
                        OriginTerrified ot = (OriginTerrified) dmap.get("Terrified");
                        long chance = ot.getChance();
                        // The chance is rolled only for Player victims, and a successful roll is
                        // read back through hasTerrified for 5000 ms.
                        if (e1.getEntity() instanceof Player && rd.nextInt(100) < chance) {
                            terrifiedMap.put(e1.getEntity().getUniqueId(), System.currentTimeMillis());
                            if (e1.getEntity() instanceof LivingEntity) {
                                LivingEntity le2 = (LivingEntity) e1.getEntity();
                                le2.sendMessage(Settings.I.Lang.get("TerrifiedOtherMessage"));
                            }
                            // The event's damager is tested here, so an arrow hit sends no
                            // TerrifiedMessage.
                            if (e1.getDamager() instanceof LivingEntity) {
                                LivingEntity le2 = (LivingEntity) e1.getDamager();
                                le2.sendMessage(Settings.I.Lang.get("TerrifiedMessage"));
                            }
                        }
                    }
                    //麻痹
                    if (dmap.containsKey("Paralysis") && dmap.get("Paralysis").getName() != null) {
                        OriginParalysis op = (OriginParalysis) dmap.get("Paralysis");
                        if (e1.getEntity() instanceof Player && rd.nextInt(100) < op.getChance()) {
                            // Marks the target for 5000 ms, read through hasParalysised.
                            paralysisMap.put(e1.getEntity().getUniqueId(), System.currentTimeMillis());
                        }
                    }
                    // HitRate and Dodge are read after every on-hit effect, so a dodged hit keeps
                    // the lifesteal, potion effects, timers and direct strikes applied above.
                    long hit = 0;
                    if (dmap != null && dmap.containsKey("HitRate") && dmap.get("HitRate").getName() != null) {
                        OriginHitRate ohr = (OriginHitRate) dmap.get("HitRate");
                        hit = ohr.getChance();
                    }

                    if (emap.containsKey("Dodge") && emap.get("Dodge").getName() != null) {
                        OriginDodge od = (OriginDodge) emap.get("Dodge");
                        long dodge = od.getChance();

                        // Hit rate lowers dodge, floored at 0, so 0 never cancels. Example: dodge
                        // 30, hit 10 gives 20 in 100. A dodged hit stops here, so thorns do not fire.
                        if (dodge - hit <= 0) {
                            dodge = 0;
                        } else {
                            dodge -= hit;
                        }

                        if (rd.nextInt(100) < dodge) {
                            e.setCancelled(true);
                            return;
                        }
                    }
                    // IgnoreDefense scales only the armor rolled from Armor lore below. A
                    // MythicMob's own armor is not reduced by it.
                    long igDefense = 0;
                    if (dmap != null && dmap.containsKey("IgnoreDefense") && dmap.get("IgnoreDefense").getName() != null) {
                        OriginIgnoreDefense oid = (OriginIgnoreDefense) dmap.get("IgnoreDefense");
                        igDefense = oid.getMultiple();
                    }


                    // DefensiveBonus is a percent added to the armor rolled from Armor lore.
                    long defensiveBonus = 0;
                    if (emap.containsKey("DefensiveBonus") && emap.get("DefensiveBonus").getName() != null) {
                        OriginDefensiveBonus odb = (OriginDefensiveBonus) emap.get("DefensiveBonus");
                        defensiveBonus = odb.getMultiple();
                    }
                    // Devastate is subtracted from the victim's ArmorPercent before that percent
                    // is applied.
                    long devastate = 0;
                    if (dmap != null && dmap.containsKey("Devastate") && dmap.get("Devastate").getName() != null) {
                        OriginDevastate od = (OriginDevastate) dmap.get("Devastate");
                        devastate = od.getMultiple();
                    }
                    double armor = 0;
                    // A MythicMob victim's own armor is the starting armor. Armor lore below
                    // replaces this value rather than adding to it.
                    if (api.isMythicMob(e.getEntity())) {
                        ActiveMob am = api.getMythicMobInstance(e.getEntity());
                        armor += am.getArmor();
                    }
                    if (emap.containsKey("ArmorPercent") && emap.get("ArmorPercent").getName() != null) {
                        long armorPercent = ((OriginArmorPercent) emap.get("ArmorPercent")).getPercent();
                        // Capping at 100 keeps the multiplier from going negative. Example: damage
                        // 40, ArmorPercent 50 and Devastate 20 leave 30 percent, so damage becomes
                        // 28.
                        if (armorPercent > 100) armorPercent = 100;
                        if (armorPercent - devastate <= 0) {
                            armorPercent = 0;
                        } else {
                            armorPercent -= devastate;
                        }
                        damage = damage * (1 - (armorPercent / 100.0));
                    }

                    if (emap.containsKey("Armor") && emap.get("Armor").getName() != null) {
                        OriginArmor oa = (OriginArmor) emap.get("Armor");
                        long min = oa.min;
                        long max = oa.max;

                        long offset = 0;
                        if (max - min > 0) {
                            offset = (long) (Math.random() * (max - min));
                        }
                        // Example: Armor 10 to 10 with DefensiveBonus 20 gives 12, and
                        // IgnoreDefense 50 cuts that to 6. A negative result is floored at 0.
                        armor = min + offset;
                        armor += armor * (defensiveBonus / 100.0);
                        armor = (1 - (igDefense / 100.0)) * armor;
                        if (armor <= 0) armor = 0;
                    }
                    // Armor is subtracted as a flat amount and the rest is floored at 1, so a hit
                    // that gets here never drops below 1 before bonus and crit. Example: 28 minus
                    // 6 gives 22, and 5 minus 6 gives 1.
                    if (damage - armor <= 1.0) {
                        damage = 1;
                    } else {
                        damage -= armor;
                    }


                    //反伤
                    long thornsAmount = 0;
                    // Unlike the other reads, ThornsAmount and ThornsChance test only that the map
                    // value is non-null, not its getName().
                    if (emap.containsKey("ThornsAmount") && emap.get("ThornsAmount") != null) {
                        OriginThornsAmount ota = (OriginThornsAmount) emap.get("ThornsAmount");
                        thornsAmount = ota.getMultiple();
                    }
                    long thornsChance = 0;
                    if (emap.containsKey("ThornsChance") && emap.get("ThornsChance") != null) {
                        OriginThornsChance otc = (OriginThornsChance) emap.get("ThornsChance");
                        thornsChance = otc.getChance();
                    }

                    long puncture = 0;
                    if (dmap != null && dmap.containsKey("Puncture") && dmap.get("Puncture").getName() != null) {
                        OriginPuncture op = (OriginPuncture) dmap.get("Puncture");
                        puncture = op.getMultiple();
                    }
                    // Puncture lowers the thorns chance and BlockThorns lowers the thorns percent,
                    // each floored at 0.
                    if (thornsChance - puncture <= 0) {
                        thornsChance = 0;
                    } else {
                        thornsChance -= puncture;
                    }

                    long blockThorns = 0;
                    if (dmap != null && dmap.containsKey("BlockThorns") && dmap.get("BlockThorns").getName() != null) {
                        OriginBlockThorns op = (OriginBlockThorns) dmap.get("BlockThorns");
                        blockThorns = op.getMultiple();
                    }
                    if (thornsAmount - blockThorns <= 0) {
                        thornsAmount = 0;
                    } else {
                        thornsAmount -= blockThorns;
                    }


                    // Thorns fire only when both the roll passes and a positive percent remains.
                    if (rd.nextInt(100) < thornsChance && thornsAmount > 0) {
                        if (thornsAmount > 0) {

                            // Uses the event's stored damage, which is still the starting base,
                            // not the computed value. Example: base 10 with ThornsAmount 30
                            // reflects 3.
                            double dd = e.getDamage() * (thornsAmount / 100.0);
                            // The resolved damager takes it, so an arrow's shooter is hit back.
                            if (e instanceof EntityDamageByEntityEvent) {
                                damager.damage(dd);
                            }
                            if (e.getEntity() instanceof Player) {
                                Player p = (Player) e1.getEntity();
                                p.sendMessage(String.format(Settings.I.Lang.get("ThornsMessage"), (long) dd));
                            }
                            if (e instanceof EntityDamageByEntityEvent) {
                                if (damager instanceof Player) {
                                    ((Player) damager).sendMessage(String.format(Settings.I.Lang.get("ThornsOtherMessage"), (long) dd));
                                }
                            }
                        }
                    }

                    //最终计算
                    if (e1.isApplicable(EntityDamageEvent.DamageModifier.ARMOR))
                        e.setDamage(EntityDamageEvent.DamageModifier.ARMOR, 0);

                    // ARMOR is zeroed just above so vanilla armor does not reduce the computed
                    // damage again. BLOCKING is zeroed only when ItemLorePlugin.highVer is set.
                    if (ItemLorePlugin.highVer)
                        if (e.isApplicable(EntityDamageEvent.DamageModifier.BLOCKING))
                            e.setDamage(EntityDamageEvent.DamageModifier.BLOCKING, 0);

                    // DamageBonus is a percent applied after armor. Example: 22 with 10 becomes
                    // 24.2.
                    if (dmap.containsKey("DamageBonus") && dmap.get("DamageBonus").getName() != null) {
                        OriginDamageBonus odb = (OriginDamageBonus) dmap.get("DamageBonus");
                        long bonus = odb.getMultiple();
                        damage += damage * (bonus / 100.0);
                    }

                    //暴击概率计算
                    long critChance = 0;
                    if (dmap.containsKey("CritChance") && dmap.get("CritChance").getName() != null) {
                        OriginCritChance occ = (OriginCritChance) dmap.get("CritChance");
                        critChance = occ.chance;
                    }

                    long toughness = 0;
                    if (emap != null) {
                        if (emap.containsKey("Toughness") && emap.get("Toughness").getName() != null) {
                            OriginToughness ot = (OriginToughness) emap.get("Toughness");
                            toughness = ot.getMultiple();
                        }
                    }

                    // Toughness lowers crit chance, floored at 0, so 0 never crits.
                    long ch = critChance - toughness > 0 ? critChance - toughness : 0;
                    if (rd.nextInt(100) < ch) {
                        // The crit percent is CritDamage plus Settings.I.defaultCritDamage, minus
                        // the victim's RiotStrike, floored at 0. Example: CritDamage 30, a default
                        // of 50 and RiotStrike 20 give 60 percent, so 24.2 becomes 38.72.
                        long riotStrike = 0;
                        if (emap != null && emap.containsKey("RiotStrike") && emap.get("RiotStrike").getName() != null) {
                            OriginRiotStrike ors = (OriginRiotStrike) emap.get("RiotStrike");
                            riotStrike = ors.getMultiple();
                        }
                        if (dmap.containsKey("CritDamage") && dmap.get("CritDamage").getName() != null) {
                            OriginCritDamage ocd = (OriginCritDamage) dmap.get("CritDamage");
                            long multiple = ocd.getMultiple() + Settings.I.defaultCritDamage;
                            if (multiple - riotStrike < 0) {
                                multiple = 0;
                            } else {
                                multiple -= riotStrike;

                            }
                            damage += damage * (multiple / 100.0);
                        } else {
                            // Without CritDamage the percent is the default minus RiotStrike,
                            // floored at 0 as well.
                            damage += damage * (Math.max(0, Settings.I.defaultCritDamage - riotStrike) / 100.0);
                        }
                        // Both crit messages show the final damage, truncated to a whole number.
                        if (e1.getEntity() instanceof Player && damage > 0) {
                            ((Player) e1.getEntity()).sendMessage(String.format(Settings.I.Lang.get("CritOtherMessage"), (long) damage));
                        }
                        if (damager instanceof Player && damage > 0) {
                            ((Player) damager).sendMessage(String.format(Settings.I.Lang.get("CritMessage"), (long) damage));
                        }
                    }


                    // The computed value reaches the event only here. Every earlier return leaves
                    // the event's damage as it was.
                    e.setDamage(damage);


                }
            }
        }
    }

    /**
     * Merges entries the same way getOrigin does, but from the constructor's lists, so no items
     * are read here. Returns null when the chosen list is null; otherwise every registered name
     * has an entry.
     */
    public Map<String, LoreOrigin> getTotalOrigin(OriginManager.DamageType dt, OriginManager.playerType pt) {
        List<ItemLoreManager> list = pt == playerType.damager ? damagerList : entityList;
        if (list == null) return null;
        Map<String, LoreOrigin> loMap = new HashMap<>();

        for (String name : LoreOrigin.originMap.keySet()) {

            Class<? extends LoreOrigin> clazz = LoreOrigin.originMap.get(name);
            LoreOrigin lo = LoreOrigin.getLoreOrigin(clazz, null);
            loMap.put(name, lo);
        }
        for (ItemLoreManager ilm1 : list) {
            List<LoreOrigin> loList = ilm1.getLoreData();
            for (LoreOrigin lo : loList) {
                // skip entries whose target type does not match the damage type
                if (lo.getTargetType() == LoreOrigin.TargetType.all || !(dt == DamageType.pvp && lo.getTargetType() != LoreOrigin.TargetType.player || dt == DamageType.pve && lo.getTargetType() != LoreOrigin.TargetType.monster && lo.getTargetType() != LoreOrigin.TargetType.animal))
                    if (loMap.containsKey(lo.getName())) {
                        LoreOrigin loTotal = loMap.get(lo.getName());
                        loTotal.push(lo);
                        loMap.put(loTotal.getName(), loTotal);
                    }
            }
        }
        return loMap;
    }


    /**
     * Example: a stamp at 1000 still counts at 5999, which is 4999 ms later, and is removed when
     * read at 6000. damage() calls this for the attacker to block lifesteal.
     */
    public static boolean hasMortal(Entity e) {
        if (!mortalMap.containsKey(e.getUniqueId())) return false;
        if (System.currentTimeMillis() - mortalMap.get(e.getUniqueId()) < 5000L) {
            return true;
        }
        mortalMap.remove(e.getUniqueId());
        return false;
    }

    /**
     * Uses the same 5000 ms rule as hasMortal, for Player victims marked by Terrified in damage().
     */
    public static boolean hasTerrified(Entity e) {
        if (!terrifiedMap.containsKey(e.getUniqueId())) return false;
        if (System.currentTimeMillis() - terrifiedMap.get(e.getUniqueId()) < 5000L) {
            return true;
        }
        terrifiedMap.remove(e.getUniqueId());
        return false;
    }

    /**
     * Uses the same 5000 ms rule as hasMortal, for Player victims marked by Paralysis in damage().
     */
    public static boolean hasParalysised(Entity e) {
        if (!paralysisMap.containsKey(e.getUniqueId())) return false;
        if (System.currentTimeMillis() - paralysisMap.get(e.getUniqueId()) < 5000L) {
            return true;
        }
        paralysisMap.remove(e.getUniqueId());
        return false;
    }

    /**
     * Chooses whose item list getOrigin and getTotalOrigin merge.
     */
    public enum playerType {
        damager, entity;
    }

    /**
     * Decides which TargetType entries count in the merge. With none, the filter passes every
     * entry, just as it does with null.
     */
    public enum DamageType {
        pvp, pve, none;
    }
}

/*
 * Several handlers share static state. locMap holds the spot where a paralysed player is frozen:
 * move fills and reads it, and clears it once the paralysis ends. deathMap holds death times:
 * death writes them, and hasDeathWeak reads and expires them when the player respawns. quit puts
 * back the maximum health stored by SyncListeners at join and removes the player from
 * ItemLoreManager.dataMaps. addExp builds one summed LoreOrigin per registered type from the
 * player's valid items and applies only the "Exp" total.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ItemLoreData.ItemLoreManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginExp;
import com.telsazo.ItemLoreOrigin.ItemLoreData.OriginManager;
import com.telsazo.ItemLoreOrigin.ItemLoreData.TickManager;
import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.Utils.MagicUI;
import com.telsazo.ItemLoreOrigin.Utils.ValidItem;
import com.sucy.skill.SkillAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Adjusts players as they join, move, die, respawn, chat and quit, scales gained experience by the
 * summed "Exp" lore bonus, and handles right-clicks with the magic potion item.
 */
public class PlayerListeners implements Listener {
    /**
     * Holds the location recorded on a player's first move while paralysed; every later move
     * teleports the player back to it.
     */
    public static Map<Player, Location> locMap = new HashMap<Player, Location>();
    /**
     * Holds each player's death time in epoch milliseconds, written only while deadRespawnWeakTime
     * is above zero; an entry is removed only when hasDeathWeak finds it expired.
     */
    public static Map<UUID, Long> deathMap = new HashMap<UUID, Long>();

    @EventHandler
    public void join(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Collision is left alone when enabled in the settings; otherwise it is switched off 20
        // ticks after the join.
        if (Settings.I.enableCollidable) return;
        Bukkit.getScheduler().runTaskLater(ItemLorePlugin.instance, new Runnable() {
            public void run() {
                p.setCollidable(false);
            }
        }, 20L);
    }

    @EventHandler
    public void move(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        // Dropping the entry here makes the next paralysis freeze the player where they stand at
        // that time, not at an older spot.
        if (!OriginManager.hasParalysised(p)) {
            locMap.remove(p);
            return;
        }
        if (!locMap.containsKey(p)) {
            Location oldloc = p.getLocation();
            locMap.put(p, oldloc);
        }
        Location loc = locMap.get(p);
        // The stored Location is changed in place, so the frozen spot always has pitch and yaw 0
        // and the player is turned to face that way on every teleport.
        loc.setPitch(0.0F);
        loc.setYaw(0.0F);
        p.teleport(loc);
    }

    @EventHandler
    public void death(PlayerDeathEvent e) {
        if (Settings.I.deadRespawnWeakTime <= 0) return;
        Player p = e.getEntity();

        deathMap.put(p.getUniqueId(), System.currentTimeMillis());
    }

    @EventHandler
    public void onSpawn(PlayerRespawnEvent e) {
        final Player p = e.getPlayer();
        // The effects run one tick later, after the respawn has been carried out. Blindness lasts
        // 200 ticks (10 s), and health becomes a tenth of the maximum, so a maximum of 20 gives
        // 2.0.
        if (hasDeathWeak(p.getUniqueId()))
            Bukkit.getScheduler().runTaskLater(ItemLorePlugin.instance, new Runnable() {
                public void run() {
                    PotionEffect pe = new PotionEffect(PotionEffectType.BLINDNESS, 200, 9999);
                    p.addPotionEffect(pe, true);
                    p.setHealth(p.getMaxHealth() * 0.1D);
                    p.sendMessage("§c[系统]§a你刚刚从死亡中复活,双目失明10秒.血量变为1/10");
                }
            }, 1L);
    }

    /**
     * Returns true while the recorded death is no older than deadRespawnWeakTime seconds. With 30
     * seconds, a death 25,000 ms ago gives true, while one 31,000 ms ago is removed and gives
     * false. A player with no entry gives false.
     */
    public static boolean hasDeathWeak(UUID uuid) {
        if (deathMap.containsKey(uuid)) {
            long time = deathMap.get(uuid);
            if (System.currentTimeMillis() - time > Settings.I.deadRespawnWeakTime * 1000) {
                deathMap.remove(uuid);
                return false;
            }
            return true;
        }
        return false;
    }

    @EventHandler
    public void chat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (!OriginManager.hasParalysised(p)) return;
        e.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void quit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Only players recorded at join have their maximum health reset to the stored value, and
        // the entry is removed so a later join stores a fresh one.
        if (TickManager.originHealthMap.containsKey(p.getName())) {
            double health = TickManager.originHealthMap.get(p.getName());
            p.setMaxHealth(health);
            TickManager.originHealthMap.remove(p.getName());
        }
        ItemLoreManager.dataMaps.remove(e.getPlayer());
    }

    /**
     * Each valid item gets its own ItemLoreManager that reads its lore. A fresh total origin is
     * made for every registered type, and each item origin is pushed into the total with the same
     * name. Only the "Exp" total then changes the amount.
     */
    @EventHandler
    public void addExp(PlayerExpChangeEvent e) {
        List<ItemStack> iList = ValidItem.getValidItem(e.getPlayer(),false);
        List<ItemLoreManager> ilmList = new ArrayList<>();
        for (ItemStack item: iList){
            ItemLoreManager ilm = new ItemLoreManager();
            ilm.setEn(e.getPlayer());
            ilm.initLoreData(item);
            ilmList.add(ilm);
        }
        Map<String,LoreOrigin> loMap = new HashMap<>();
        for (String name: LoreOrigin.originMap.keySet()){
            Class<? extends LoreOrigin>clazz = LoreOrigin.originMap.get(name);
            LoreOrigin lo = LoreOrigin.getLoreOrigin(clazz, e.getPlayer());
            loMap.put(name,lo);
        }
        for (ItemLoreManager ilm: ilmList){
            List<LoreOrigin> loList = ilm.getLoreData();
            for (LoreOrigin lo: loList){
                // Item origins whose name has no registered type are ignored.
                if (loMap.containsKey(lo.getName())){
                    LoreOrigin loTotal = loMap.get(lo.getName());
                    loTotal.push(lo);
                    loMap.put(loTotal.getName(),loTotal);
                }
            }
        }
        // The bonus is a percentage of the original amount, and the int cast cuts off the
        // fraction: an amount of 10 with 25 percent gives 10 + 2.5, which becomes 12.
        if (loMap.containsKey("Exp")){
            OriginExp oe = (OriginExp)loMap.get("Exp");
            e.setAmount((int) (e.getAmount() + e.getAmount()*(oe.getPercent() / 100.0)));
        }
    }

    @EventHandler
    public void usePotion(PlayerInteractEvent e){
        Player p = e.getPlayer();
        // Only right-clicks count, in the air or on a block, and only with the configured
        // magicPotionID held. The lore must then have a line matching the configured pattern.
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            ItemStack item = p.getItemInHand();
            if (item.getTypeId() == Settings.I.magicPotionID) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta.hasLore()) {
                        List<String> lore = meta.getLore();
                        String pLine = Settings.I.magicPotion;
                        // The configured line is split around the <potion> placeholder into the
                        // text before (la) and after (lb) the number, without colours and spaces as
                        // the lore lines are read without them; lb may be empty.
                        if (pLine.contains("<potion>")) {
                            String la = ChatColor.stripColor(pLine.split("<potion>", -1)[0]).replaceAll(" ", "");
                            String lb = ChatColor.stripColor(pLine.split("<potion>", -1)[1]).replaceAll(" ", "");
                            String sl = null;
                            // Colours and all spaces are removed from each lore line; if several
                            // lines match, the last one wins.
                            for (String s : lore) {
                                s = ChatColor.stripColor(s).replaceAll(" ", "");
                                if (s.contains(la) && s.contains(lb)) {
                                    sl = s;
                                }
                            }
                            if (sl != null) {
                                // la and lb are removed as plain text; anything left that is not an
                                // integer throws NumberFormatException before the potion is used up.
                                int count = Integer.parseInt(sl.replace(la, "").replace(lb, ""));
                                // The potion is used up only after a count has been parsed: one is
                                // taken from a stack, or the hand is cleared when just one is
                                // held.
                                if (item.getAmount() > 1) {
                                    item.setAmount(item.getAmount() - 1);
                                } else {
                                    p.setItemInHand(null);
                                }
                                // Mana is capped at the maximum. With 80 of 100, a count of 10
                                // gives 90, while a count of 30 gives 110, which is not below 100,
                                // so the mana is set to 100. The action bar is then redrawn.
                                if ((SkillAPI.getPlayerData(p).getMana() + count) < SkillAPI.getPlayerData(p).getMaxMana()) {
                                    SkillAPI.getPlayerData(p).setMana(SkillAPI.getPlayerData(p).getMana() + count);
                                }else {
                                    SkillAPI.getPlayerData(p).setMana(SkillAPI.getPlayerData(p).getMaxMana());
                                }
                                MagicUI.display(p);
                            }
                        }
                    }
                }
            }
        }
    }

}

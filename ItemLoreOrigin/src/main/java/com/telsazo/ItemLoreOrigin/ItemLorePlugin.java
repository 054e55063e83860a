/*
 * Sets up the plugin in two stages: onLoad fills the LoreOrigin.originMap registry, then onEnable
 * loads the settings, registers listeners and commands, and starts the repeating TickManager task.
 * Two listener sets are exclusive. SyncListeners, OnPlayerOpenInventory and NoDamageTickLIsteners
 * are used when BukkitHub, PlayerSync and PlayerExp are all enabled, and JoinListeners is used
 * otherwise. The anti-addiction callback and the PlaceholderAPI hook are added only when those
 * plugins are enabled. The static fields hold state that the rest of the plugin reads directly.
 * InlayCommand, for example, calls inlay.load() again to reload the inlay data.
 */
package com.telsazo.ItemLoreOrigin;

import com.google.gson.JsonObject;
import com.netease.mc.plugin.antiAddiction.api.AntiAddictionInterface;
import com.telsazo.ItemLoreOrigin.AntiAddiction.AntiAddictionCallback;
import com.telsazo.ItemLoreOrigin.AntiAddiction.AntiAddictionEntityPlayer;
import com.telsazo.ItemLoreOrigin.AntiAddiction.AntiAddictionListeners;
import com.telsazo.ItemLoreOrigin.Commands.AdminCommand;
import com.telsazo.ItemLoreOrigin.Commands.ValueCommand;
import com.telsazo.ItemLoreOrigin.Config.ConfigurationLoader;
import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.Inlay.Commands.DeinlayCommand;
import com.telsazo.ItemLoreOrigin.Inlay.Commands.InlayCommand;
import com.telsazo.ItemLoreOrigin.Inlay.InitInlay;
import com.telsazo.ItemLoreOrigin.Inlay.Listeners.InventoryListeners;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.LoreOrigin;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmor;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttack;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginAttackPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBeheaded;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlindness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginBlockThorns;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginChaos;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginComboChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginComboDamage;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginCritDamage;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDamageBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDefensiveBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDevastate;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDivineTrial;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginDodge;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginExecuted;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginExp;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginFrozen;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthRatio;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHealthRecovery;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHitRate;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginHolyStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginIgnoreDefense;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMagicRecovery;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMaxMagicAdd;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMortalStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginMoveSpeed;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginParalysis;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginPuncture;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginRiotStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginShadowStrike;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleArmorPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleAttackPercent;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSingleHealthBonus;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginSkill;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginTerrified;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginThornsChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginToughness;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireAmount;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireChance;
import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.OriginVampireResist;
import com.telsazo.ItemLoreOrigin.ItemLoreData.TickManager;
import com.telsazo.ItemLoreOrigin.Listeners.EntityDamageListeners;
import com.telsazo.ItemLoreOrigin.Listeners.Join.JoinListeners;
import com.telsazo.ItemLoreOrigin.Listeners.Join.SyncListeners;
import com.telsazo.ItemLoreOrigin.Listeners.NoDamageTickLIsteners;
import com.telsazo.ItemLoreOrigin.Listeners.OnPlayerOpenInventory;
import com.telsazo.ItemLoreOrigin.Listeners.OnPlayerSellMore;
import com.telsazo.ItemLoreOrigin.Listeners.OtherListeners;
import com.telsazo.ItemLoreOrigin.Listeners.PlayerListeners;
import com.telsazo.ItemLoreOrigin.hook.AttributeHook;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The static fields give the rest of the plugin global access to the instance,
 * the economy, the version flag and the inlay loader.
 */
public class ItemLorePlugin extends JavaPlugin {
    /**
     * Assigned in onLoad, so static users such as ClientHandler.send must not run before loading
     * has started.
     */
    public static ItemLorePlugin    instance;
    /**
     * Stays null unless setupEconomy finds a registered Economy provider.
     */
    public static Economy vault          = null;
    /**
     * Reads false until onEnable calls getVer. Its value depends only on the server's Bukkit
     * version string.
     */
    public static boolean highVer;
    /**
     * Null until onEnable builds and loads it. The /xq load subcommand reuses this same object, so
     * it must not be replaced with a new one elsewhere.
     */
    public static InitInlay inlay;
    /**
     * Created when the class is initialised, and shared by every caller of sendMessageHubMsg.
     */
    public static ClientHandler clientHnadler = new ClientHandler();
    /**
     * Anti-addiction gain factors of the players the anti-addiction plugin has reported.
     */
    public Map<UUID, AntiAddictionEntityPlayer> playerMap = new HashMap<>();

    /**
     * Runs before onEnable, so every originMap entry exists before the configuration is read and
     * before the listeners or the tick task can look one up. Each string key is the lookup name
     * for its class, so renaming a key changes which name resolves.
     */
    public void onLoad() {
        // Set here rather than in onEnable so that static access to the plugin already works
        // during loading.
        ItemLorePlugin.instance = this;
        // Each entry stores a class object, not an instance, under the name used to look it up.
        // Entries are added one at a time, and the order does not affect lookups by name.
        LoreOrigin.originMap.put("Attack",OriginAttack.class);
        LoreOrigin.originMap.put("Armor",OriginArmor.class);
        LoreOrigin.originMap.put("CritChance",OriginCritChance.class);
        LoreOrigin.originMap.put("CritDamage",OriginCritDamage.class);
        LoreOrigin.originMap.put("Dodge",OriginDodge.class);
        LoreOrigin.originMap.put("HealthAdd",OriginHealthAdd.class);
        LoreOrigin.originMap.put("HealthRecovery",OriginHealthRecovery.class);
        LoreOrigin.originMap.put("HealthRatio",OriginHealthRatio.class);
        LoreOrigin.originMap.put("MoveSpeed",OriginMoveSpeed.class);
        LoreOrigin.originMap.put("VampireChance",OriginVampireChance.class);
        LoreOrigin.originMap.put("VampireAmount",OriginVampireAmount.class);
        LoreOrigin.originMap.put("Skill",OriginSkill.class);
        LoreOrigin.originMap.put("ArmorPercent",OriginArmorPercent.class);
        LoreOrigin.originMap.put("Frozen",OriginFrozen.class);
        LoreOrigin.originMap.put("Blindness",OriginBlindness.class);
        LoreOrigin.originMap.put("Exp",OriginExp.class);
        LoreOrigin.originMap.put("MagicRecovery",OriginMagicRecovery.class);
        LoreOrigin.originMap.put("ThornsAmount",OriginThornsAmount.class);
        LoreOrigin.originMap.put("ThornsChance",OriginThornsChance.class);
        LoreOrigin.originMap.put("HitRate",OriginHitRate.class);
        LoreOrigin.originMap.put("IgnoreDefense",OriginIgnoreDefense.class);
        LoreOrigin.originMap.put("Puncture",OriginPuncture.class);
        LoreOrigin.originMap.put("DamageBonus",OriginDamageBonus.class);
        LoreOrigin.originMap.put("DefensiveBonus",OriginDefensiveBonus.class);
        LoreOrigin.originMap.put("HealthBonus",OriginHealthBonus.class);
        LoreOrigin.originMap.put("Chaos",OriginChaos.class);
        LoreOrigin.originMap.put("Devastate",OriginDevastate.class);
        LoreOrigin.originMap.put("Toughness",OriginToughness.class);
        LoreOrigin.originMap.put("RiotStrike",OriginRiotStrike.class);
        LoreOrigin.originMap.put("BlockThorns",OriginBlockThorns.class);
        LoreOrigin.originMap.put("VampireResist",OriginVampireResist.class);
        LoreOrigin.originMap.put("HolyStrike",OriginHolyStrike.class);
        LoreOrigin.originMap.put("ShadowStrike",OriginShadowStrike.class);
        LoreOrigin.originMap.put("MortalStrike",OriginMortalStrike.class);
        LoreOrigin.originMap.put("Beheaded",OriginBeheaded.class);
        LoreOrigin.originMap.put("Executed",OriginExecuted.class);
        LoreOrigin.originMap.put("Terrified",OriginTerrified.class);
        LoreOrigin.originMap.put("AttackPercent",OriginAttackPercent.class);
        LoreOrigin.originMap.put("SingleAttackPercent",OriginSingleAttackPercent.class);
        LoreOrigin.originMap.put("SingleArmorPercent",OriginSingleArmorPercent.class);
        LoreOrigin.originMap.put("SingleHealthBonus",OriginSingleHealthBonus.class);
        LoreOrigin.originMap.put("Paralysis",OriginParalysis.class);
        LoreOrigin.originMap.put("DivineTrial",OriginDivineTrial.class);
        LoreOrigin.originMap.put("MaxMagicAdd",OriginMaxMagicAdd.class);
        LoreOrigin.originMap.put("ComboChance",OriginComboChance.class);
        LoreOrigin.originMap.put("ComboDamage",OriginComboDamage.class);
    }

    /**
     * The settings are loaded first, before any listener, command or task is registered.
     */
    public void onEnable() {
        //加载配置文件
        ConfigurationLoader.loadYamlConfiguration(this, Settings.class, true);
        // 监听事件
        Bukkit.getPluginManager().registerEvents(new EntityDamageListeners(), this);
        // These five listeners are registered on every server, whichever join path is chosen
        // below.
        Bukkit.getPluginManager().registerEvents(new PlayerListeners(),this);
        Bukkit.getPluginManager().registerEvents(new OtherListeners(),this);
        Bukkit.getPluginManager().registerEvents(new OnPlayerSellMore(),this);
        Bukkit.getPluginManager().registerEvents(new InventoryListeners(),this);

        //判断是否加载跨服插件  再选择性加载监听器
        if(Bukkit.getPluginManager().isPluginEnabled("BukkitHub")&&Bukkit.getPluginManager().isPluginEnabled("PlayerSync")&&Bukkit.getPluginManager().isPluginEnabled("PlayerExp")) {
            // This branch runs only when all three plugins are enabled. If any one of them is
            // missing, the else branch registers JoinListeners instead, so just one of the two
            // join paths is active.
            Bukkit.getPluginManager().registerEvents(new SyncListeners(), this);
            Bukkit.getPluginManager().registerEvents(new OnPlayerOpenInventory(), this);
            Bukkit.getPluginManager().registerEvents(new NoDamageTickLIsteners(), this);
            // Printed to standard output rather than through the plugin logger.
            System.out.print("加载bukkithub监听器");
        }
        else {
            // Used when any of the three sync plugins is absent, and never together with
            // SyncListeners.
            Bukkit.getPluginManager().registerEvents(new JoinListeners(), this);
            System.out.print("加载playerjoin监听器");
        }


        // The hook is only constructed when PlaceholderAPI is enabled, so without it no
        // placeholder registration is attempted.
        if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
            new AttributeHook(this, "ilo").hook();

        // 注册指令
        getCommand("ilo").setExecutor(new AdminCommand());
        // Each command is bound to its own executor object.
        getCommand("isell").setExecutor(new ValueCommand());
        // With no arguments, /xq opens the hole GUI for any player. Its lore, get, set and load
        // subcommands run only for ops.
        getCommand("xq").setExecutor(new InlayCommand());
        // The deinlay executor is registered on every server, with no plugin check.
        getCommand("deinlay").setExecutor(new DeinlayCommand());

        // 防沉迷
        if(Bukkit.getPluginManager().isPluginEnabled("AntiAddiction")) {
            // The callback is given this plugin instance and registered with the AntiAddiction
            // service provider. This runs only when AntiAddiction is enabled.
            Bukkit.getServicesManager().getRegistration(AntiAddictionInterface.class).getProvider().registerCallBack(new AntiAddictionCallback(this));
            // The anti-addiction listener also receives this plugin, which owns playerMap.
            Bukkit.getPluginManager().registerEvents(new AntiAddictionListeners(this), this);
        }

        // Leaves vault as null when no Economy provider is registered, so users of vault must
        // handle null.
        setupEconomy();

        // Starts after a 20-tick delay and then repeats every 20 ticks, which is about once a
        // second at the normal 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(this, new TickManager(), 20, 20);

        // Computed after the listeners and the tick task are registered. The flag is not
        // recomputed while the plugin stays enabled.
        highVer = getVer();

        // The inlay loader is created last in onEnable, after commands such as /xq that reach it
        // through this static field have been registered.
        inlay = new InitInlay();
        // This is the first load. Later reloads come from the /xq load subcommand calling the same
        // method.
        inlay.load();
    }

    /**
     * Creates the player's entry on the first report, and updates it afterwards.
     */
    public void SetAntiAddictionInfo(UUID uuid, double itemGainFactor, double blockGainFactor) {
        // An existing entry is updated in place, so the same AntiAddictionEntityPlayer object
        // stays in the map for that UUID.
        if (playerMap.containsKey(uuid)) {
            playerMap.get(uuid).setAntiAddictionInfo(itemGainFactor, blockGainFactor);
        } else {
            // On the first report for a UUID, a new player object is built from the two factors.
            playerMap.put(uuid, new AntiAddictionEntityPlayer(uuid, itemGainFactor, blockGainFactor));
        }
    }

    /**
     * This instance method passes the call to the shared static handler.
     */
    public void sendMessageHubMsg(Player p, JsonObject json) {
        clientHnadler.send(p, json);
    }

    /**
     * Sends JSON to the client mod of a player, as a plugin message on the BukkitHub channel.
     */
    public static class ClientHandler {
        /**
         * Uses the static plugin instance as the message source, so it relies on onLoad having
         * already run.
         */
        public void send(Player p, JsonObject json) {
            // The JSON is turned into text and encoded as UTF-8 bytes before sending. For example,
            // a JsonObject with one string property is sent as the bytes of its compact JSON text.
            p.sendPluginMessage(instance, "BukkitHub", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void setupEconomy() {
        // Bukkit returns null here when no plugin has registered an Economy service.
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
        {
            // Only the provider object is kept. The registration wrapper is discarded.
            vault = economyProvider.getProvider();
        }
    }

    /**
     * Returns true when the Bukkit version string begins with "1.9" through "1.98". For example,
     * "1.12.2-R0.1-SNAPSHOT" matches at i = 12, while "1.8.8-R0.1-SNAPSHOT" matches no value of i
     * and gives false.
     */
    public boolean getVer(){
        // This is the Bukkit version string, such as "1.12.2-R0.1-SNAPSHOT", not the server
        // implementation's version.
        String ver = Bukkit.getBukkitVersion();
        // The loop starts at 9, so "1.8" and lower minor versions never match.
        for(int i = 9;i<99;i++){
            // This is a plain prefix test, so any string beginning with "1.9", such as "1.90",
            // also matches at i = 9.
            if(ver.startsWith("1."+i)){
                return true;
            }
        }
        // Reached only when no prefix from "1.9" to "1.98" matched.
        return false;
    }

}

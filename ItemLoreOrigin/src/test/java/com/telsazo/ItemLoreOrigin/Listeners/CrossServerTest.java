/*
 * Checks the JSON that the plugin sends to the client as plug-in messages through BukkitHub, and
 * the hit window kept in NoDamageTickLIsteners. Starting the server with that plugin list turns
 * the sending on; sent keeps only Steve's BukkitHub messages, with their prefix stripped.
 * Inventory clicks send a tick later, listeners of ItemLoreStatusEvent can empty the list before
 * it is serialised, and a second hit within 250 ms of the time stored in damageMap is cancelled
 * and reported with its remaining delay.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsazo.ItemLoreOrigin.Event.ItemLoreStatusEvent;
import com.telsazo.ItemLoreOrigin.ServerTest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class CrossServerTest extends ServerTest {
    /**
     * The prefix the test server puts on each plug-in message line, used by sent to pick these
     * lines out and strip them.
     */
    private static final String MSG = "[Steve plugin-message BukkitHub] ";

    @Override
    protected List<String> serverYml() {
        return Collections.singletonList("plugins: [Vault, PlaceholderAPI, MythicMobs, SkillAPI, CSCoreLib, AntiAddiction,"
                + " RPGPlan, BukkitHub, PlayerSync, PlayerExp]");
    }

    /** The plug-in messages Steve's client got, in order. */
    private List<String> sent(String... lines) {
        return run(lines).stream().filter(l -> l.startsWith(MSG)).map(l -> l.substring(MSG.length()))
                .collect(Collectors.toList());
    }

    @Test
    void joinCloseAndArmourClicksSendOnlyTheAttributesThePlayerHas() {
        // Right after joining, the player has no attributes, so the array is empty.
        assertEquals(Collections.singletonList("{\"player\":[]}"), sent("join Steve"));
        run("equip Steve head DIAMOND_HELMET 护甲值: 5", "give Steve DIAMOND_SWORD 1 生命值: 10", "tick 20");
        // SyncListeners recorded the base health at join
        assertEquals(30.0, server.online("Steve").getMaxHealth());
        List<String> close = sent("close Steve");
        assertEquals(1, close.size());
        String names = new JsonParser().parse(close.get(0)).getAsJsonObject().getAsJsonArray("player").toString();
        assertTrue(names.contains("\"name\":\"Armor\"") && names.contains("\"name\":\"HealthAdd\""), names);
        // Splitting on the key gives one more piece than there are keys, so exactly two attributes
        // are sent.
        assertEquals(2, names.split("\"name\"").length - 1, names);
        // Raw slots 5 to 8 are the armour slots and 45 the off-hand in the player's own view;
        // clicking one sends nothing at once and the same JSON on the next tick.
        for (String slot : Arrays.asList("6", "7", "8", "45")) { // sent a tick later
            assertEquals(Collections.emptyList(), sent("click Steve " + slot), slot);
            assertEquals(close, sent("tick"), slot);
        }
        // the helmet taken off is no longer sent
        assertEquals(Collections.singletonList("{\"player\":[{\"name\":\"HealthAdd\",\"value\":\"add=10\"}]}"),
                sent("click Steve 5", "tick"));
        // Clicking slot 20, a main-inventory slot, sends nothing, and neither do /isell and
        // closing what it opened.
        assertEquals(Collections.emptyList(), sent("click Steve 20", "tick", "Steve: /isell", "close Steve"));
        // ItemLoreStatusEvent comes before the totals: a listener that drops the managers empties the JSON
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void status(ItemLoreStatusEvent e) {
                e.getIlmList().clear();
            }
        }, server.plugin("ItemLoreOrigin"));
        assertEquals(Collections.singletonList("{\"player\":[]}"), sent("close Steve"));
    }

    @Test
    void secondHitInsideTheWindowIsCancelledAndTellsTheClient() {
        run("join Steve", "spawn ZOMBIE Bob", "hit Steve Bob 1");
        UUID id = server.online("Steve").getUniqueId();
        long last = System.currentTimeMillis();
        // Marks Steve's last hit as now, so the next hit falls inside the window.
        NoDamageTickLIsteners.damageMap.put(id, last);
        EntityDamageByEntityEvent sweep = new EntityDamageByEntityEvent(server.online("Steve"), server.entity("Bob"),
                DamageCause.ENTITY_SWEEP_ATTACK, 1);
        Bukkit.getPluginManager().callEvent(sweep);
        assertFalse(sweep.isCancelled());
        // A sweep attack is let through and does not change the stored time.
        assertEquals(last, (long) NoDamageTickLIsteners.damageMap.get(id));
        List<String> out = run("hit Steve Bob 1");
        assertTrue(out.contains("Steve hit Bob: cancelled"), out.toString());
        JsonObject json = new JsonParser().parse(out.get(0).substring(MSG.length())).getAsJsonObject();
        // The delay is the time left in the window, so it is above 0 and at most 250 ms.
        long delay = json.getAsJsonObject("NoDamageTick").get("delay").getAsLong();
        assertTrue(delay > 0 && delay <= 250, json.toString());
        // Backdated by the full 250 ms, the window is over and the hit goes through.
        NoDamageTickLIsteners.damageMap.put(id, System.currentTimeMillis() - 250);
        assertFalse(run("hit Steve Bob 1").contains("Steve hit Bob: cancelled"));
    }
}

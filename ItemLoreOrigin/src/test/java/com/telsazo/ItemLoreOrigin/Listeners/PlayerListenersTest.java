/*
 * Checks the player listeners by running console lines on the server that ServerTest starts, then
 * reading what was printed and the state left on the player. The tests cover the exp bonus, mana
 * potions, collision after join, paralysis and weakness after respawn. config() writes a key and
 * reloads before the next run, so one test can check a feature both on and off.
 */
package com.telsazo.ItemLoreOrigin.Listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ServerTest;

import java.util.Arrays;
import java.util.List;

import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Exp bonus, magic potion, collision, paralysis lock and respawn weakness. */
class PlayerListenersTest extends ServerTest {

    /**
     * Reads the mana held in the skill data for this player's UUID.
     */
    private double mana(String player) {
        return server.skillData(server.online(player).getUniqueId()).getMana();
    }

    @Test
    void expBonusRaisesGainedExp() {
        run("join Learner", "equip Learner hand STICK 1 经验加成: 50");
        // A 50% bonus on 10 exp adds 5, giving 15.
        assertEquals(Arrays.asList("Learner exp: +15, total 15"), run("exp Learner 10"));
    }

    @Test
    void magicPotionRestoresManaUpToTheMaxAndIsUsedUp() throws Exception {
        run("join Drinker", "equip Drinker hand POTION 2 恢复魔法: 30");
        // Starts below the maximum of 100 so that the cap can be seen on the second drink.
        server.skillData(server.online("Drinker").getUniqueId()).setMana(50);
        List<String> out = run("interact Drinker right");
        // 50 + 30 = 80.
        assertEquals(80.0, mana("Drinker"));
        assertTrue(out.get(0).startsWith("[Drinker actionbar] §e§l魔法值:"), out.toString());
        // Only one potion of the stack of two is used up.
        assertEquals(1, server.online("Drinker").getItemInHand().getAmount());
        run("interact Drinker right");
        // 80 + 30 would be 110, which is cut to the maximum of 100; the last potion leaves the
        // hand empty.
        assertEquals(100.0, mana("Drinker"));
        assertEquals("AIR", server.online("Drinker").getItemInHand().getType().name());
        // not the potion id, or a left click: nothing
        server.skillData(server.online("Drinker").getUniqueId()).setMana(50);
        run("equip Drinker hand STICK 1 恢复魔法: 30", "interact Drinker right", "equip Drinker hand POTION 1 恢复魔法: 30",
                "interact Drinker left");
        // Neither the stick nor the left click restored anything, so mana is still 50.
        assertEquals(50.0, mana("Drinker"));
        // the template's colours and spaces are left out as in the lore line, and its text is no pattern
        config("magicPotion", "§b回魔 (MP): <potion> 点");
        run("equip Drinker hand POTION 1 §b回魔 (MP): 20 点", "interact Drinker right");
        // The 20 is read from where <potion> stands in the template, so 50 + 20 = 70.
        assertEquals(70.0, mana("Drinker"));
    }

    @Test
    void collisionIsOffASecondAfterJoinUnlessEnabled() throws Exception {
        // 20 ticks is one second, after which collision has been switched off.
        run("join Pusher", "tick 20");
        assertFalse(server.online("Pusher").isCollidable());
        config("enableCollidable", true);
        run("join Pushed", "tick 20");
        assertTrue(server.online("Pushed").isCollidable());
    }

    @Test
    void paralysisLocksMovingAndChat() {
        // A chance of 100 makes every hit paralyse; this first move sets the position the lock
        // must hold.
        run("join Zapper", "join Zapped", "equip Zapper hand STICK 1 麻痹几率: 100", "move Zapped");
        run("hit Zapper Zapped 1");
        // After the hit, each move leaves Zapped where he was.
        assertEquals(Arrays.asList("Zapped at 4.0 64.0 1.0"), run("move Zapped"));
        assertEquals(Arrays.asList("Zapped at 4.0 64.0 1.0"), run("move Zapped"));
        // Chat from the paralysed player prints nothing, while Zapper's message goes through.
        assertEquals(Arrays.asList(), run("Zapped: hello"));
        assertEquals(Arrays.asList("<Zapper> hello"), run("Zapper: hello"));
        // a chance of 0 locks nothing
        run("equip Zapped hand STICK 1 麻痹几率: 0", "hit Zapped Zapper 1");
        // Zapper, hit with a chance of 0, moves as usual.
        assertEquals(Arrays.asList("Zapper at 0.0 64.0 1.0"), run("move Zapper"));
    }

    @Test
    void respawnAfterDeathBlindsAndLeavesATenthOfHealth() throws Exception {
        run("join Ghost", "die Ghost", "respawn Ghost");
        List<String> out = run("tick");
        // The message arrives in the tick after the respawn.
        assertEquals(Arrays.asList("[Ghost] §c[系统]§a你刚刚从死亡中复活,双目失明10秒.血量变为1/10", "Tick 1"), out);
        // A tenth of the 20 maximum health is 2.
        assertEquals(2.0, server.online("Ghost").getHealth());
        assertEquals(PotionEffectType.BLINDNESS, server.online("Ghost").effects().get(0).getType());
        // A weakness time of 0 turns the effect off, so Lucky keeps full health.
        config("deadRespawnWeakTime", 0);
        run("join Lucky", "die Lucky", "respawn Lucky", "tick");
        assertEquals(20.0, server.online("Lucky").getHealth());
    }
}

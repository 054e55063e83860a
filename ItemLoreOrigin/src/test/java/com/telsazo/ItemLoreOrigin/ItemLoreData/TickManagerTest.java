package com.telsazo.ItemLoreOrigin.ItemLoreData;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsazo.ItemLoreOrigin.ServerTest;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import standin.PlayerImpl;

/** The task of every 20 ticks: max health over the base kept at join, scale, speed, regeneration, mana. */
class TickManagerTest extends ServerTest {

    private double health(String player) {
        return server.online(player).getHealth();
    }

    private double mana(String player) {
        return server.skillData(server.online(player).getUniqueId()).getMana();
    }

    @Test
    void maxHealthScaleAndWalkSpeedFollowTheItemsAndTheBaseComesBackAtQuit() throws Exception {
        run("join Tank", "equip Tank hand STICK 1 生命值: 10|生命加成: 50|移动速度: 50", "tick 20");
        PlayerImpl p = server.online("Tank");
        assertEquals(45.0, p.getMaxHealth()); // (20 + 10) * 1.5
        assertEquals(0.3f, p.getWalkSpeed(), 1e-6);
        Field scale = PlayerImpl.class.getDeclaredField("healthScale");
        Field scaled = PlayerImpl.class.getDeclaredField("healthScaled");
        scale.setAccessible(true);
        scaled.setAccessible(true);
        assertEquals(40.0, scale.get(p)); // HealthScale of config.yml
        assertEquals(true, scaled.get(p));
        // a bonus without HealthAdd raises the base; no speed resets it; speed is capped at 1
        run("equip Tank hand STICK 1 生命加成: 50|移动速度: 1000", "tick 20");
        assertEquals(30.0, p.getMaxHealth());
        assertEquals(1.0f, p.getWalkSpeed());
        run("equip Tank hand STICK 1 生命值: 10", "tick 20", "quit Tank");
        assertEquals(20.0, p.getMaxHealth());
        run("join Tank", "equip Tank hand STICK", "tick 20");
        assertEquals(0.2f, p.getWalkSpeed());
        assertEquals(20.0, p.getMaxHealth());
    }

    @Test
    void healthAndManaRegenerate() throws Exception {
        run("join Healer", "equip Healer hand STICK 1 生命恢复: 3|生命比例恢复: 10|魔法恢复: 4",
                "hit Healer Healer 15");
        server.skillData(server.online("Healer").getUniqueId()).setMana(50);
        run("tick 20");
        assertEquals(8.8, health("Healer"), 1e-9); // 5 + 3, then 10 % of 8
        assertEquals(55.0, mana("Healer")); // 4 of the item + MagicRecovery 1 of config.yml
        // a ratio of 100 heals nothing; without MagicRecovery in config.yml no mana comes back
        config("MagicRecovery", 0);
        run("equip Healer hand STICK 1 生命比例恢复: 100|魔法恢复: 4", "tick 20");
        assertEquals(8.8, health("Healer"), 1e-9);
        assertEquals(55.0, mana("Healer"));
        // no HealthRecovery for 5 s after being struck by a MortalStrike
        run("join Dummy", "equip Dummy hand STICK 1 致命一击: 100", "equip Healer hand STICK 1 生命恢复: 3", "hit Dummy Healer 1", "tick 20");
        assertEquals(6.8, health("Healer"), 1e-9);
    }
}

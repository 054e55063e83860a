/*
 * Checks each combat effect of the lore lines on hits among Steve, Alex and the giant Bob, with
 * the maximal rolls set up by LoreHits, so a chance of 100 always fires. A test equips lore
 * through commands, calls hit, and checks the damage returned, health afterwards, the messages
 * sent and the potion effects applied. Equipping a hand or chest item replaces the previous one,
 * so each step tests only the lines just given. The last test calls the damage event and
 * OriginManager directly, with proxy entities that have no living damager.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.Test;

class OriginManagerTest extends LoreHits {
    private double health(String name) {
        return server.entity(name).getHealth();
    }

    private void heal(String name) {
        server.entity(name).setHealth(20);
    }

    private String effects(String name) {
        StringBuilder sb = new StringBuilder();
        server.entity(name).effects().forEach(p -> sb.append(p.getType().getName()).append(' ')
                .append(p.getDuration()).append(' ').append(p.getAmplifier()).append(';'));
        return sb.toString();
    }

    @Test
    void attackAndLifestealAgainstItsResist() {
        run("give Steve DIAMOND_SWORD 1 攻击力: 10|吸血几率: 100|吸血比例: 50", "hit Alex Steve 10");
        // Steve starts at 10 after Alex's hit: 2 + 攻击力 10 = 12 damage, half of it stolen, so 10 +
        // 6 = 16.
        assertEquals(12, hit("Steve Alex 2"));
        assertEquals(16, health("Steve"));
        assertTrue(out.contains("[Steve] §c[系统]§a吸血成功,恢复了§c§l6§a点生命"));
        assertEquals(12, hit("Steve Bob 2"));
        // Another 6 would give 22, but health stops at the maximum of 20.
        assertEquals(20, health("Steve"));
        // an arrow's shooter heals
        run("hit Alex Steve 10");
        assertEquals(12, hit("Steve Bob 2 arrow"));
        assertEquals(16, health("Steve"));
        run("equip Alex chest DIAMOND_CHESTPLATE 1 吸血抵抗: 100");
        heal("Alex");
        assertEquals(12, hit("Steve Alex 2"));
        // With 吸血抵抗 100 on Alex the steal is blocked and Steve stays at 16, though both sides are
        // still told.
        assertEquals(16, health("Steve"));
        assertTrue(said("Steve", "VampireResistOtherMessage") && said("Alex", "VampireResistMessage"));
    }

    @Test
    void frozenBlindnessAndChaos() {
        run("give Steve DIAMOND_SWORD 1 冰冻几率: 100|致盲几率: 100|混乱几率: 100");
        hit("Steve Alex 1");
        assertEquals("SLOW 100 5;BLINDNESS 100 5;CONFUSION 400 1;", effects("Alex"));
        for (String key : new String[] {"DamagerFrozenMessage", "DamageBlindnessMessage", "DamageChaosMessage"}) {
            assertTrue(said("Steve", key), key);
        }
        for (String key : new String[] {"EntityFrozenMessage", "EntityBlindnessMessage", "EntityChaosMessage"}) {
            assertTrue(said("Alex", key), key);
        }
        hit("Steve Bob 1");
        // Bob, who is not a player, gets slowness and blindness but no confusion.
        assertEquals("SLOW 100 5;BLINDNESS 100 5;", effects("Bob"));
    }

    @Test
    void shadowAndMortalStrike() {
        run("give Steve DIAMOND_SWORD 1 暗影打击: 100");
        assertEquals(4, hit("Steve Alex 4"));
        assertTrue(said("Steve", "ShadowStrikeMessage"));
        out = run("tick 400");
        // Beyond the hit's 4, the shadow strike takes 4 more over the ticks, leaving 12.
        assertEquals(20 - 4 - 4, health("Alex"), 1e-9);
        assertTrue(out.contains("[Alex] §c[系统]§a你受到暗影打击§c§l1§a点伤害(10/10)"));
        heal("Alex");
        // dealt at once, the event keeps only the floor of 1
        run("equip Steve hand DIAMOND_SWORD 1 致命一击: 100");
        assertEquals(1, hit("Steve Alex 5"));
        // 20 − 5 dealt at once − 1 from the event = 14.
        assertEquals(14, health("Alex"));
        assertTrue(said("Steve", "MortalStrikeMessage") && said("Alex", "MortalStrikeOtherMessage"));
        assertTrue(OriginManager.hasMortal(server.entity("Alex")));
        // the struck player steals no life for 5 s
        run("equip Alex hand DIAMOND_SWORD 1 吸血几率: 100|吸血比例: 100");
        hit("Alex Steve 5");
        // Alex's lifesteal heals nothing while the mortal strike is on him.
        assertEquals(14, health("Alex"));
    }

    @Test
    void beheadedExecutedTerrifiedAndParalysis() {
        run("give Steve DIAMOND_SWORD 1 斩首: 100");
        assertEquals(5, hit("Steve Alex 5"));
        // 20 − 5 from the hit − 6 lost to 斩首 = 9.
        assertEquals(9, health("Alex"));
        assertTrue(out.contains("[Steve] §c[系统]§a你发动了斩首,对方失去§c§l6§a点生命"));
        heal("Alex");
        run("equip Steve hand DIAMOND_SWORD 1 处决: 100|攻击力: 10");
        // at full health only the execution is skipped
        assertEquals(15, hit("Steve Alex 5"));
        server.entity("Alex").setHealth(15);
        assertEquals(1.5, hit("Steve Alex 5"));
        assertEquals(12, health("Alex"));
        assertTrue(out.contains("[Alex] §c[系统]§a你被处决,受到§c§l1§a点伤害"));
        run("equip Steve hand DIAMOND_SWORD 1 惊吓: 100|麻痹几率: 100");
        hit("Steve Bob 1");
        // Paralysis is not set on Bob, only on the player Alex.
        assertFalse(OriginManager.hasParalysised(server.entity("Bob")));
        hit("Steve Alex 1");
        assertTrue(said("Steve", "TerrifiedMessage") && said("Alex", "TerrifiedOtherMessage"));
        assertTrue(OriginManager.hasTerrified(server.entity("Alex")));
        assertTrue(OriginManager.hasParalysised(server.entity("Alex")));
    }

    @Test
    void dodgeAndArmour() {
        run("equip Alex chest DIAMOND_CHESTPLATE 1 闪避几率: 100");
        // A dodge cancels the hit, which hit reports as -1.
        assertEquals(-1, hit("Steve Alex 5"));
        run("give Steve DIAMOND_SWORD 1 命中率: 100");
        assertEquals(5, hit("Steve Alex 5"));
        run("spawn ZOMBIE Mob 3");
        // 10 − 3 = 7 for the zombie spawned with 3, and 10 − 2 = 8 once the chestplate's armour of
        // 2 applies.
        assertEquals(7, hit("Steve Mob 10"));
        run("equip Mob chest DIAMOND_CHESTPLATE 1 护甲值: 2");
        assertEquals(8, hit("Steve Mob 10"));
        run("equip Alex chest DIAMOND_CHESTPLATE 1 伤害减免: 40");
        // 伤害减免 40 cuts 10 to 6; with 破甲 15 only 25% is cut, giving 7.5.
        assertEquals(6, hit("Steve Alex 10"));
        run("equip Steve hand DIAMOND_SWORD 1 破甲: 15");
        assertEquals(7.5, hit("Steve Alex 10"));
        heal("Alex");
        run("equip Alex chest DIAMOND_CHESTPLATE 1 护甲值: 10|防御加成: 50");
        // Armour 10 raised by 50% is 15, so 20 − 15 = 5; a hit of 3 is held at the floor of 1;
        // 忽视防御 20 leaves 12 armour, so 20 − 12 = 8.
        assertEquals(5, hit("Steve Alex 20"));
        assertEquals(1, hit("Steve Alex 3"));
        run("equip Steve hand DIAMOND_SWORD 1 忽视防御: 20");
        assertEquals(8, hit("Steve Alex 20"));
    }

    @Test
    void thornsAgainstBlockThornsAndPuncture() {
        run("equip Alex chest DIAMOND_CHESTPLATE 1 反伤比例: 30|反伤几率: 100");
        assertEquals(10, hit("Steve Alex 10"));
        // 30% of 10 comes back as 3, and 20 − 3 = 17.
        assertEquals(17, health("Steve"));
        assertTrue(out.contains("[Alex] §c[系统]§a你反弹了§c§l3§a点伤害"));
        assertTrue(out.contains("[Steve] §c[系统]§a你受到了§c§l3§a点反弹伤害"));
        heal("Alex");
        // an arrow's shooter is hit back
        assertEquals(10, hit("Steve Alex 10 arrow"));
        assertEquals(14, health("Steve"));
        run("give Steve DIAMOND_SWORD 1 反伤抵抗: 30");
        hit("Steve Alex 2");
        run("equip Steve hand DIAMOND_SWORD 1 穿刺: 100");
        hit("Steve Alex 2");
        // Neither the hit under 反伤抵抗 30 nor the one with 穿刺 costs Steve health; he stays at 14.
        assertEquals(14, health("Steve"));
    }

    @Test
    void damageBonusAndCrit() throws Exception {
        run("give Steve DIAMOND_SWORD 1 伤害加成: 25");
        // 8 × 1.25 = 10.
        assertEquals(10, hit("Steve Alex 8"));
        run("equip Steve hand DIAMOND_SWORD 1 暴击几率: 100");
        // A crit with no 暴击伤害 line: 4 × 1.5 = 6.
        assertEquals(6, hit("Steve Alex 4"));
        assertTrue(out.contains("[Steve] §c[系统]§a你造成了暴击,伤害§c§l6"));
        assertTrue(out.contains("[Alex] §c[系统]§a你受到了暴击,伤害§c§l6"));
        run("equip Steve hand DIAMOND_SWORD 1 暴击几率: 100|暴击伤害: 20");
        // 8 × (1.5 + 0.2) = 13.6; with 暴击抵抗 30, 8 × 1.4 = 11.2.
        assertEquals(13.6, hit("Steve Bob 8"), 1e-9);
        heal("Alex");
        run("equip Alex chest DIAMOND_CHESTPLATE 1 暴击抵抗: 30");
        assertEquals(11.2, hit("Steve Alex 8"), 1e-9);
        run("equip Alex chest DIAMOND_CHESTPLATE 1 暴击抵抗: 100");
        assertEquals(5, hit("Steve Alex 5"));
        run("equip Alex chest DIAMOND_CHESTPLATE 1 韧性: 2");
        // 暴击抵抗 100 and 韧性 2 each stop the crit, so the base damage goes through unchanged.
        assertEquals(2, hit("Steve Alex 2"));
        config("defaultCritDamage", 100);
        // With defaultCritDamage 100 and 暴击伤害 20: 2 × 2.2 = 4.4.
        assertEquals(4.4, hit("Steve Bob 2"), 1e-9);
    }

    @Test
    void pvpAndPveLinesAndPvpOff() {
        run("give Steve DIAMOND_SWORD 1 PVP攻击力: 5|PVE攻击力: 3");
        // 1 + PVP 5 = 6 against a player and 1 + PVE 3 = 4 against Bob; the arrow counts as PVP
        // too.
        assertEquals(6, hit("Steve Alex 1"));
        assertEquals(4, hit("Steve Bob 1"));
        assertEquals(6, hit("Steve Alex 1 arrow"));
        // a monster's hit counts every line
        run("equip Bob hand DIAMOND_SWORD 1 PVE攻击力: 3|PVP攻击力: 5");
        // 1 + 3 + 5 = 9, since both lines count when a monster strikes.
        assertEquals(9, hit("Bob Steve 1"));
        server.world().setPVP(false);
        // With PVP off in the world, the PVP line no longer applies and only the base 1 lands.
        assertEquals(1, hit("Steve Alex 1"));
        assertEquals(4, hit("Steve Bob 1"));
    }

    @Test
    void noLivingDamagerOrNoVictimSide() {
        // primed TNT, a dispenser's arrow
        for (Entity d : new Entity[] {proxy(Entity.class, null), proxy(Arrow.class, proxy(ProjectileSource.class, null))}) {
            EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(d, server.entity("Alex"), DamageCause.CUSTOM, 4);
            Bukkit.getPluginManager().callEvent(e);
            assertEquals(4, e.getDamage());
        }
        EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(server.entity("Steve"), server.entity("Alex"), DamageCause.CUSTOM, 4);
        // An OriginManager given no origins leaves the event's damage unchanged.
        new OriginManager(e, new ArrayList<>(), null).damage();
        assertEquals(4, e.getDamage());
    }

    private static <T> T proxy(Class<T> c, Object shooter) {
        // Every method of the proxy returns null, except getShooter, which returns the given
        // shooter.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, (o, m, a) -> m.getName().equals("getShooter") ? shooter : null));
    }
}

/*
 * Drives a simulated server with ServerTest's run commands and checks the anti-addiction gain
 * factors kept per player UUID in ItemLorePlugin.instance.playerMap, the drops from block breaks,
 * and the periodic warnings. The helpers read a player's entry, format its two factors, and rewind
 * the private last-warning time by reflection so that intervals pass without waiting.
 */
package com.telsazo.ItemLoreOrigin.AntiAddiction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.ItemLoreOrigin.ItemLorePlugin;
import com.telsazo.ItemLoreOrigin.ServerTest;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AntiAddictionTest extends ServerTest {

    private AntiAddictionEntityPlayer entry(String name) {
        return ItemLorePlugin.instance.playerMap.get(server.online(name).getUniqueId());
    }

    private String factors(String name) {
        AntiAddictionEntityPlayer ap = entry(name);
        // Gives "item/block", e.g. "0.5/0.5", or null when the player has no entry, as after a
        // quit and rejoin.
        return ap == null ? null : ap.getItemGainFactor() + "/" + ap.getBlockGainFactor();
    }

    /** Moves the player's last-warning time back, as if that many minutes had passed. */
    private void minutesPass(String name, int minutes) throws Exception {
        Field time = AntiAddictionEntityPlayer.class.getDeclaredField("time");
        time.setAccessible(true);
        // The L suffix keeps the product in long; 15 minutes rewinds 900000 ms.
        time.setLong(entry(name), time.getLong(entry(name)) - minutes * 60000L);
    }

    private List<String> warnings(List<String> out) {
        // Only lines with the anti-addiction tag are kept, so other output does not change the
        // counts.
        return out.stream().filter(l -> l.contains("[防沉迷]")).collect(Collectors.toList());
    }

    @Test
    void playTimeSetsItemAndBlockFactorsByThresholds() {
        run("join Steve");
        // Each pair is a playtime argument and the expected factors. The numbers sit on both sides
        // of 10800 and 18000, and each boundary value still gets the higher factor.
        String[][] cases = {{"10800", "1.0/1.0"}, {"10801", "0.5/0.5"}, {"18000", "0.5/0.5"}, {"18001", "0.0/0.0"},
                {"TWO_HOURS", "1.0/1.0"}, {"THREE_HOURS", "0.5/0.5"}, {"FOUR_HOURS_AND_A_HALF", "0.5/0.5"},
                {"FIVE_HOURS", "0.0/0.0"}};
        for (String[] c : cases) {
            run("playtime Steve " + c[0]);
            // c[0] is the failure message, naming the case that failed.
            assertEquals(c[1], factors("Steve"), c[0]);
        }
    }

    @Test
    void reducedBlockGainTurnsBreaksToAirUntilQuit() {
        run("join Steve", "join Alex", "playtime Steve FIVE_HOURS");
        assertEquals(Collections.singletonList("Steve break: nothing dropped"), run("break Steve"));
        // a player without factors is untouched
        assertEquals(Collections.singletonList("Alex break: dropped STONE x1"), run("break Alex"));
        run("move Steve", "playtime Steve TWO_HOURS");
        assertEquals(Collections.singletonList("Steve break: dropped STONE x1"), run("break Steve"));
        // Quitting drops the entry, so after the rejoin the earlier five hours no longer reduce
        // drops.
        run("move Steve", "playtime Steve FIVE_HOURS", "quit Steve", "join Steve");
        assertNull(factors("Steve"));
        assertEquals(Collections.singletonList("Steve break: dropped STONE x1"), run("break Steve"));
        // default mode: JoinListeners, no client data
        assertFalse(run("close Alex").toString().contains("plugin-message"));
    }

    @Test
    void tickWarnsReducedPlayersAtMostOncePerInterval() throws Exception {
        run("join Steve", "join Alex", "playtime Steve THREE_HOURS", "playtime Alex 7200");
        // Warnings wait for the interval, so setting the factors alone sends none.
        assertEquals(Collections.emptyList(), warnings(run("tick 20")));
        minutesPass("Steve", 15);
        minutesPass("Alex", 60);
        // half gain waits 30 minutes; full gain is never warned
        assertEquals(Collections.emptyList(), warnings(run("tick 20")));
        minutesPass("Steve", 15);
        // 15 + 15 minutes have now passed for Steve, enough for the half-gain warning.
        List<String> out = warnings(run("tick 40"));
        assertEquals(1, out.size(), out.toString());
        assertTrue(out.get(0).startsWith("[Steve] §c§l[防沉迷]") && out.get(0).contains("3小时"), out.get(0));
        run("playtime Steve FIVE_HOURS");
        // After the first warning only 15 more minutes pass, and the test still expects the
        // zero-gain warning.
        minutesPass("Steve", 15);
        out = warnings(run("tick 20"));
        assertEquals(1, out.size(), out.toString());
        assertTrue(out.get(0).contains("5小时") && out.get(0).contains("降低为0"), out.get(0));
    }
}

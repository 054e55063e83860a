/*
 * Drives the CommandSkill plugin through a Server started on a temporary folder, sending console
 * and player command lines and checking the replies and entity health. Each test starts from the
 * fixture built in start and ends in stop, which also fails the test if the server reported any
 * error. Health is read through health, so every expected string lists the five entities in one
 * fixed order. A fire hit costs 2 times the power, so each drop in those strings can be traced to
 * the casts made.
 */
package me.misalia.commandskill;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/** CommandSkill as the stand-in server loads it; skill fire does 2 damage times the power. */
class SkillCommandTest {
    private Server s;

    @BeforeEach
    void start(@TempDir File dir) throws Exception {
        File skills = new File(dir, "plugins/MythicMobs/skills.yml");
        skills.getParentFile().mkdirs();
        Files.write(skills.toPath(), asList("fire: {damage: 2}"), StandardCharsets.UTF_8);
        s = Server.start(dir, true);
        // Steve at 0 0 looks +Z: Bob 2 ahead in view, Alex 4 aside, Daisy (cow) aside, Zed past the cap of 30
        run("join Steve", "join Alex", "spawn ZOMBIE Bob", "spawn COW Daisy", "spawn ZOMBIE Zed");
        // Daisy at 3,2 is about 3.6 blocks from Steve, inside range 10. Zed at 31 is just past the
        // cap of 30, so even range 100 misses him.
        s.entity("Daisy").teleport(new Location(s.world(), 3, 64, 2));
        s.entity("Zed").teleport(new Location(s.world(), 0, 64, 31));
    }

    @AfterEach
    void stop() {
        s.stop();
        // Checked after stop, so errors logged while shutting down also fail the test.
        assertEquals(Collections.emptyList(), s.errors());
    }

    /**
     * Joins the replies of all lines in order. A line starting with a name and a colon is sent by
     * that player, and a bare line by the console.
     */
    private List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(s.run(line));
        }
        return out;
    }

    /**
     * Before any cast this gives "Steve=20.0 Alex=20.0 Bob=20.0 Daisy=10.0 Zed=20.0", because the
     * cow starts at 10.
     */
    private String health() {
        StringBuilder b = new StringBuilder();
        for (String n : asList("Steve", "Alex", "Bob", "Daisy", "Zed")) {
            b.append(n).append('=').append(s.entity(n).getHealth()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    void castHitsTheTypeWithinTheCappedRangeWithTheEntityInViewAsTrigger() {
        // Power 2 means 4 damage, so Bob drops from 20 to 16. The cow is no mob target and Zed is
        // outside the capped range, which leaves 1 target.
        List<String> out = run("Steve: /mmskill cast fire mob 100 2");
        assertTrue(out.contains("MythicMobs: Steve cast fire (power 2.0, trigger Bob, 1 targets)"), out.toString());
        assertEquals("Steve=20.0 Alex=20.0 Bob=16.0 Daisy=10.0 Zed=20.0", health());
        // From the console, cast only answers with a pointer to casttoplayer.
        assertEquals(asList("请使用mmskill casttoplayer"), run("mmskill cast fire mob 10"));
    }

    @Test
    void eachTypePicksItsTargets() {
        // Each cast deals 2 damage, and the one with power x still goes through. Steve reaches 18
        // from self, Alex 16 from player and entity, Daisy 6 from animal and entity, and Bob 18
        // from entity alone, so neither player nor entity hits the caster.
        run("Steve: /mmskill cast fire self 10 x", "Steve: /mmskill cast fire animal 10",
                "Steve: /mmskill cast fire player 10", "Steve: /mmskill cast fire entity 10");
        assertEquals("Steve=18.0 Alex=16.0 Bob=18.0 Daisy=6.0 Zed=20.0", health());
    }

    @Test
    void casttoplayerCastsAsThatPlayerForTheConsoleOrAnOp() {
        // The console casts as Alex with power 3, so 6 damage lands on Steve, the only other
        // player, leaving him at 14.
        List<String> out = run("mmskill casttoplayer Alex fire player 10 3");
        assertTrue(out.contains("MythicMobs: Alex cast fire (power 3.0, trigger none, 1 targets)"), out.toString());
        // Once op, Steve may cast as Alex, and self then means Alex, who loses 2.
        run("op Steve", "Steve: /mmskill casttoplayer Alex fire self 10");
        assertEquals("Steve=14.0 Alex=18.0 Bob=20.0 Daisy=10.0 Zed=20.0", health());
    }

    @Test
    void noOrUnknownSubcommandListsTheTwo() {
        List<String> list = asList("mmskill cast - 使用一个技能", "mmskill casttoplayer - 为一个玩家释放技能");
        assertEquals(list, run("mmskill"));
        assertEquals(list, run("mmskill foo"));
    }

    @Test
    void badArgumentsAreReportedAndCastNothing() {
        // The reply starts with a header line, and the test fixes only the line count of 7.
        List<String> types = run("Steve: /mmskill cast fire foo 10");
        assertEquals(7, types.size());
        assertEquals("[Steve] 类型错误！类型只有以下几种", types.get(0));
        assertEquals("类型错误！类型只有以下几种", run("mmskill casttoplayer Alex fire bad 10").get(0));
        List<String> range = asList("[Steve] 请输入正确的范围值");
        assertEquals(range, run("Steve: /mmskill cast fire mob 0"));
        assertEquals(range, run("Steve: /mmskill cast fire mob x"));
        assertEquals(asList("请输入正确的范围值"), run("mmskill casttoplayer Alex fire self -1"));
        assertEquals(asList("[Steve] 命令错误", "[Steve] mmskill cast 技能名字 目标指示器 范围 [力量]"),
                run("Steve: /mmskill cast fire mob"));
        assertEquals(asList("命令错误", "mmskill casttoplayer 玩家名字 技能名字 目标指示器 范围 [力量]"),
                run("mmskill casttoplayer Alex fire self"));
        // Alex is not op, so casttoplayer is refused.
        assertEquals(asList("[Alex] 权限不足!"), run("Alex: /mmskill casttoplayer Steve fire self 10"));
        run("quit Alex");
        assertEquals(asList("玩家不在线"), run("mmskill casttoplayer Alex fire self 10"));
        run("join Alex");
        // None of the rejected commands changed any health.
        assertEquals("Steve=20.0 Alex=20.0 Bob=20.0 Daisy=10.0 Zed=20.0", health());
    }
}

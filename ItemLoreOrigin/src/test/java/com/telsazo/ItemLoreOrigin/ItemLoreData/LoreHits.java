package com.telsazo.ItemLoreOrigin.ItemLoreData;

import com.telsazo.ItemLoreOrigin.Config.Settings;
import com.telsazo.ItemLoreOrigin.ServerTest;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Every roll comes out at the top of its range, so a chance of 100 always fires and a chance of
 * 0 never does. Steve, Alex and the giant Bob (100 health) are there from the start.
 */
public abstract class LoreHits extends ServerTest {
    private static final Pattern HIT = Pattern.compile("\\S+ hit \\S+: (cancelled|(\\S+) damage, .*)");
    protected List<String> out;

    @BeforeEach
    void topRolls() {
        OriginManager.rd = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        run("join Steve", "join Alex", "spawn GIANT Bob");
    }

    @AfterEach
    void realRolls() {
        OriginManager.rd = new Random();
    }

    /** Runs "hit <args>" and returns the damage it dealt, or -1 when the hit was cancelled. */
    protected double hit(String args) {
        out = run("hit " + args);
        for (String line : out) {
            Matcher m = HIT.matcher(line);
            if (m.matches()) {
                return m.group(2) == null ? -1 : Double.parseDouble(m.group(2));
            }
        }
        throw new AssertionError(out.toString());
    }

    protected boolean said(String player, String langKey) {
        return out.contains("[" + player + "] " + Settings.I.Lang.get(langKey));
    }
}

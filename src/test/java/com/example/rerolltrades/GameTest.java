/*
 * End-to-end tests that play scripted commands through a whole game session and assert on exact
 * fragments of what it prints, so message wording, log format and line order all matter. play
 * sends System.out into a buffer and lets Launcher.launch run the entrypoints and commands in a
 * fresh class loader. It can then run extra Runnables inside that loader, and it restores the
 * console before returning the text, which find and count then read.
 */
package com.example.rerolltrades;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.Launcher;

/** Each job through the loader, the real mixins and the game session, as the README's start command runs them. */
class GameTest {
    /**
     * Matches the simple logger's line exactly, thread, level and logger name included; the
     * trailing newline lets tests join it to the next expected line.
     */
    private static final String RECEIVED = "[main] INFO rerolltrades - [RerollTrades] Reroll packet received from Player.\n";

    @Test
    void loadRunsBothEntrypointsAndAppliesTheMixins() throws Exception {
        String out = play("villager librarian 3\nrender\n");
        assertTrue(out.contains("Mod initialised.") && out.contains("Client initialised") && out.contains("[screen] button ↻"));
    }

    @Test
    void rerollKeyIsListedAndCanBeRebound() throws Exception {
        String out = play("keys\nbind G\nkeys\nvillager librarian 3\nkey R\nkey G\n");
        assertTrue(out.contains("[controls] Reroll Trades: R\n> bind G\n> keys\n[controls] Reroll Trades: G"));
        assertTrue(out.contains("> key G\n" + RECEIVED) && out.contains("[toast] Trades rerolled: Press G in"));
        // Only one packet is logged, so after the rebind R no longer rerolls and only G does.
        assertEquals(1, count(out, RECEIVED));
    }

    @Test
    void rerollKeyRegeneratesTheOffers() throws Exception {
        String out = play("villager librarian 3\nkey R\n");
        assertTrue(out.contains(RECEIVED + "[action bar] Trades rerolled!\n[sound] minecraft:entity.villager.yes (NEUTRAL) at 3 0 0, volume 1.0, pitch 1.0\n"
                + "[particles] 7 minecraft:happy_villager at 3.00 2.45 0.00, spread 0.3 0.2 0.3, speed 0.0\n"
                + "[main] INFO rerolltrades - [RerollTrades] Player rerolled trades for villager Villager (minecraft:librarian)."));
    }

    @Test
    void rerollButtonStandsLeftOfThePanelAndRerolls() throws Exception {
        String out = play("villager librarian 3\nrender\nclick\n");
        // In the 427x240 window the panel's corner is at ((427-276)/2, (240-166)/2) = (75, 37), so
        // the button's corner lies 22 pixels left of the panel's left edge and 4 below its top.
        assertTrue(out.contains("[screen] button ↻ at 53,41 size 18x18 active"));
        assertTrue(out.contains("> click\n" + RECEIVED + "[action bar] Trades rerolled!"));
    }

    @Test
    void streakCountsRerollsWithinTwoSeconds() throws Exception {
        String out = play("villager librarian 3\nkey R\nkey R\nwait 2100\nkey R\n");
        // substring(13) drops the 13-character "[action bar] " prefix; the 2100 ms wait, past two
        // seconds, makes the third reroll start a new streak.
        assertEquals(List.of("Trades rerolled!", "Trades rerolled! (x2)", "Trades rerolled!"),
                out.lines().filter(line -> line.startsWith("[action bar]")).map(line -> line.substring(13)).toList());
    }

    @Test
    void tradedVillagerCannotBeRerolledFromTheClient() throws Exception {
        String out = play("villager librarian 3\ntrade 1\ntick\nrender\nkey R\nclick\n");
        // Main's click presses only active buttons, so the inactive button makes the click print
        // nothing and send no packet.
        assertTrue(out.contains("18x18 inactive") && out.contains("> key R\n[overlay] This villager has already been traded with and cannot be rerolled.\n> click\n"));
        assertFalse(out.contains("Reroll packet"));
    }

    @Test
    void changedRowsAreHighlightedThenFade() throws Exception {
        // renders[i] is the output after the i-th render echo: odd i comes before a reroll, and i
        // + 1 comes after that reroll and a tick.
        String[] renders = play("villager librarian 3\n" + "render\nkey R\ntick\nrender\n".repeat(8) + "wait 2100\nrender\n").split("> render\n");
        // Up to the first reroll that changes a row, the rows filled after each reroll are exactly the changed ones.
        for (int i = 1; ; i += 2) {
            // Rows are keyed by y and offer text, so unchanged rows cancel out; if no reroll
            // changes a row, i reaches 17 and renders[18] throws.
            Set<String> changed = find(renders[i + 1], "offer \\d+ at y (\\d+: .*)");
            changed.removeAll(find(renders[i], "offer \\d+ at y (\\d+: .*)"));
            Set<String> filled = find(renders[i + 1], "fill \\d+,(\\d+) to .* alpha 0\\.(?:[1-3]\\d|40)");
            assertEquals(changed.stream().map(row -> row.split(":")[0]).collect(Collectors.toSet()), filled);
            if (!changed.isEmpty()) {
                break;
            }
        }
        assertFalse(renders[renders.length - 1].contains("fill"));
    }

    @Test
    void hintToastShowsOnTheFirstRerollOnly() throws Exception {
        String out = play("villager librarian 3\nkey R\nkey R\n");
        assertEquals(1, count(out, "[toast]"));
        assertTrue(out.contains("[toast] Trades rerolled: Press R in a trading screen to reroll again."));
    }

    /** Plays the commands in a fresh game session, runs each given Runnable in it as the game's own code, and returns what was printed. */
    static String play(String commands, Class<?>... then) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ClassLoader game = Launcher.launch(new StringReader(commands));
            // Each class is loaded again by name through the game's loader, so it runs against
            // that session's transformed classes and statics; the Runnable cast works because both
            // loaders share the platform's Runnable.
            for (Class<?> type : then) {
                ((Runnable) game.loadClass(type.getName()).getConstructor().newInstance()).run();
            }
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    static Set<String> find(String text, String pattern) {
        return Pattern.compile(pattern).matcher(text).results().map(match -> match.group(1)).collect(Collectors.toSet());
    }

    static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so "a[toast]b[toast]" splits into 3 and gives
        // 2; quoting makes the brackets literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}

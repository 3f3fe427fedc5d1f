package com.normetec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class NormeTecPluginTest extends ServerTest {

    static final String USAGE = "[to console] §eUsage: /normetec <reload|show|history>\n";

    @Test
    void enableWritesConfigsAndRegistersListener() {
        // The server constructor enables the plug-in, so its start-up log is already in out, which
        // only run resets.
        assertTrue(out.toString(UTF_8).contains("[INFO] [NormeTec] NormeTec v2.0 (The Ultimate Update) enabled!"));
        assertTrue(new File(root, "plugins/NormeTec/config.yml").isFile());
        assertTrue(new File(root, "plugins/NormeTec/messages.yml").isFile());
        // A Bob alert proves the listener was registered during enable.
        String output = run("join Alice", "join Bob", "team add police", "team join police Bob",
                "hold Alice FLANSMOD_AK47 | Damage: 8", "click Alice");
        assertTrue(output.contains("[to Bob] "), output);
    }

    @Test
    void historyListsReportsOldestFirst() {
        String header = "[to Carol] §b=== [ Gunshot History ] ===\n";
        run("join Carol", "perm Carol normetec.police", "join Alice", "perm Alice normetec.admin");
        assertEquals(header + "[to Carol] §7No recent reports.\n", run("as Carol normetec history"));
        // show records an incident as a real report does, so these two calls fill the history
        // Carol reads next.
        run("as Alice normetec show", "tp Alice 5 70 -3", "as Alice normetec show");
        assertEquals(header + "[to Carol] §8- §b0s §eago: §fAlice §eat §a0, 64, 0\n"
                + "[to Carol] §8- §b0s §eago: §fAlice §eat §a5, 70, -3\n", run("as Carol normetec history"));
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        run("join Bob", "team add swat", "team join swat Bob", "join Alice", "hold Alice FLANSMOD_AK47 | Damage: 8");
        edit("config.yml", "police-team-name: police", "police-team-name: swat");
        // edit returns the reload output; config.yml was already reloaded once, so this run
        // rereads both files and the alert goes to the swat team.
        assertEquals("[to console] §aNormeTec configs reloaded!\n",
                edit("messages.yml", "&c&lGUNSHOT: &eLocation", "Shots at"));
        assertTrue(run("click Alice").startsWith("[to Bob] §8[§9Police Radio§8] Shots at §a0, 64, 0 §7(Near §bSpawn§7)\n"));
    }

    @Test
    void debugShowsTheHeldItem() {
        run("join Dave", "perm Dave normetec.admin", "hold Dave IRON_HOE &6AK-47 | &7Ammo: 5/30 | &7Damage: 8");
        assertEquals("[to Dave] §b=== [ NormeTec Debug ] ===\n[to Dave] §eMaterial: §fIRON_HOE\n"
                + "[to Dave] §eDisplay Name: §f§6AK-47\n[to Dave] §eLore:\n"
                + "[to Dave] §7- §7Ammo: 5/30\n[to Dave] §7- §7Damage: 8\n", run("as Dave normetec debug"));
        // An item with no meta prints its material only.
        assertEquals("[to Dave] §b=== [ NormeTec Debug ] ===\n[to Dave] §eMaterial: §fIRON_HOE\n",
                run("hold Dave IRON_HOE", "as Dave normetec debug"));
        // AIR counts as an empty hand.
        assertEquals("[to Dave] §b=== [ NormeTec Debug ] ===\n[to Dave] §7No item in hand.\n",
                run("hold Dave AIR", "as Dave normetec debug"));
    }

    @Test
    void showAlertsTheCallerAlone() {
        run("join Alice", "perm Alice normetec.admin", "join Bob", "team add police", "team join police Bob");
        assertEquals("[to Alice] §8[§9Police Radio§8] §c§lGUNSHOT: §eLocation §a0, 64, 0 §7(Near §bSpawn§7)\n"
                + "[sound to Alice] ENTITY_BLAZE_HURT 1.0 1.2\n", run("as Alice normetec show"));
    }

    @Test
    void addwaypointSendsTheWaypointForTheDimension() {
        run("join Alice");
        // The number after dim% is the world's dimension: 0 in the overworld, -1 in the nether and
        // 1 in the end, as the next two lines check.
        assertEquals("[to Alice] §r§r§r§r[xaero-waypoint:Base:B:10:64:-20:6:true:0:0:dim%0]\n",
                run("as Alice normetec addwaypoint Base B 10 64 -20 6"));
        assertTrue(run("tp Alice 0 64 0 world_nether", "as Alice normetec addwaypoint Base B 10 64 -20 6").endsWith("dim%-1]\n"));
        assertTrue(run("tp Alice 0 64 0 world_the_end", "as Alice normetec addwaypoint Base B 10 64 -20 6").endsWith("dim%1]\n"));
        // Five arguments instead of six give the usage, sent to Alice.
        assertEquals(USAGE.replace("console", "Alice"), run("as Alice normetec addwaypoint Base B 10 64 -20"));
    }

    @Test
    void otherLinesGetTheUsage() {
        // No subcommand and an unknown one each print the usage.
        assertEquals(USAGE + USAGE, run("normetec", "normetec fly"));
    }

    @Test
    void commandsNeedTheirPermission() {
        run("join Carol");
        assertEquals("[to Carol] §cNo permission.\n[to Carol] §cNo permission.\n",
                run("as Carol normetec history", "as Carol normetec reload"));
        // Carol gets no reply here, and neither does the console, which holds every permission.
        assertEquals("", run("as Carol normetec debug", "as Carol normetec show", "normetec debug", "normetec show"));
    }

    @Test
    void historyKeepsTheNewestTwentyWithMinutesShown() throws Exception {
        run("join Alice", "perm Alice normetec.admin");
        // 21 shows at x = 0 to 20; the list keeps twenty, so x = 0 is dropped and x = 1 to 20
        // remain.
        for (int x = 0; x <= 20; x++) run("tp Alice " + x + " 64 0", "as Alice normetec show");
        // Reads the private list by name through reflection, so renaming the field or changing its
        // element type breaks this test.
        Field field = AlertHistoryManager.class.getDeclaredField("history");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<AlertHistoryManager.GunshotIncident> history =
                (List<AlertHistoryManager.GunshotIncident>) field.get(NormeTecPlugin.getInstance().getHistoryManager());
        // Replaces the oldest entry, x = 1, with one 125 000 ms old: 125 s shows as 2m 5s. A null
        // world is enough since only block coordinates print.
        history.set(0, new AlertHistoryManager.GunshotIncident("Old", new Location(null, 1, 2, 3),
                System.currentTimeMillis() - 125_000));
        String[] lines = run("normetec history").split("\n");
        // A header plus twenty entries.
        assertEquals(21, lines.length);
        assertEquals("[to console] §8- §b2m 5s §eago: §fOld §eat §a1, 2, 3", lines[1]);
        assertTrue(lines[2].endsWith("§a2, 64, 0") && lines[20].endsWith("§a20, 64, 0"), lines[2]);
    }
}

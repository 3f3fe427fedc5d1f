package com.normetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GunShootListenerTest extends ServerTest {

    /**
     * Bank sits at 120, 64, -40 in the default config, which is sqrt(20² + 10²), about 22.4 blocks
     * from Alice.
     */
    static final String ALERT = "[to Bob] §8[§9Police Radio§8] §c§lGUNSHOT: §eLocation §a100, 64, -50 §7(Near §bBank§7)\n";
    static final String REPORT = ALERT + "[sound to Bob] ENTITY_BLAZE_HURT 1.0 1.2\n"
            + "[INFO] [NormeTec] [SUCCESS] Reported gunshot from Alice to 1 police members.\n";

    /**
     * JUnit runs ServerTest's BeforeEach first, so the server exists before these lines run.
     */
    @BeforeEach
    void policeAndShooter() {
        run("join Alice", "join Bob", "team add police", "team join police Bob", "tp Alice 100 64 -50",
                "hold Alice IRON_HOE &6AK-47 [Rifle] | &7Ammo: 12/30");
    }

    /**
     * Each report starts a 10 second cooldown for the shooter, which would silence any second
     * report within a test.
     */
    void noCooldown() throws IOException {
        edit("config.yml", "report-cooldown-seconds: 10", "report-cooldown-seconds: 0");
    }

    @Test
    void clickIsReportedToThePolice() throws IOException {
        assertEquals(REPORT, run("click Alice"));
        noCooldown();
        // With the cooldown at 0, the empty output comes from the PHYSICAL action alone.
        assertEquals("", run("click Alice PHYSICAL"));
    }

    @Test
    void armSwingIsReportedToThePolice() {
        assertEquals(REPORT, run("swing Alice"));
    }

    @Test
    void onlyGunsWithAmmoAreReported() throws IOException {
        noCooldown();
        for (String gun : new String[] {"FLANSMOD_AK47 | &7Ammo: 3/30", "STICK &6AK-47 [Rifle]", "STICK | Damage: 8",
                "STICK Rifle [X] | Ammo: lots"}) {
            // hold and click share a run, so only that click's output is compared; "STICK |
            // Damage: 8" has an empty name part, so the item gets no display name.
            assertEquals(REPORT, run("hold Alice " + gun, "click Alice"), gun);
        }
        for (String item : new String[] {"IRON_HOE &6AK-47 [Rifle] | &7Ammo: 0/30", "IRON_HOE", "FLANSMOD_AK47_AMMO x",
                "FLAN_M16_MAGAZINE | Damage: 8", "STICK | Ammo capacity: 30 | Damage: 8"}) {
            assertEquals("", run("hold Alice " + item, "click Alice"), item);
        }
    }

    @Test
    void cooldownAndPoliceShootersAreNotReported() throws IOException {
        // Starts Alice's cooldown, so the swing right after prints nothing.
        run("click Alice");
        assertEquals("", run("swing Alice"));
        noCooldown();
        assertEquals(REPORT, run("swing Alice"));
        assertEquals("[INFO] [NormeTec] [DEBUG] Ignoring gunshot from Bob because they are in the police team.\n",
                run("hold Bob FLANSMOD_AK47 | Damage: 8", "click Bob"));
    }

    @Test
    void missingTeamOrSoundStillRecordsOrSendsTheAlert() throws IOException {
        noCooldown();
        edit("config.yml", "police-team-name: police", "police-team-name: swat");
        assertEquals("[WARNING] [NormeTec] [ERROR] Scoreboard team 'swat' not found! No one will receive gunshot alerts.\n",
                run("click Alice"));
        // The report still reaches history though no team could receive it.
        assertTrue(run("normetec history").contains("§fAlice §eat §a100, 64, -50"));
        assertEquals("[INFO] [NormeTec] [DEBUG] Reported gunshot from Alice but no police members are online.\n",
                run("team add swat", "click Alice"));
        edit("config.yml", "alert-sound: ENTITY_BLAZE_HURT", "alert-sound: NO_SUCH_SOUND");
        // An unknown sound name drops only the sound line from REPORT.
        assertEquals(ALERT + "[INFO] [NormeTec] [SUCCESS] Reported gunshot from Alice to 1 police members.\n",
                run("team join swat Bob", "click Alice"));
    }

    @Test
    void nearestLocationSkipsBadEntriesAndDefaultsToUnknownArea() throws IOException {
        noCooldown();
        // With two numbers Bank is no location, so Spawn becomes the nearest.
        edit("config.yml", "Bank: \"120, 64, -40\"", "Bank: \"100, 64\"");
        assertTrue(run("click Alice").contains("(Near §bSpawn§7)"));
        // Renaming the section leaves no places, which gives the fallback name.
        edit("config.yml", "locations:", "places:");
        assertTrue(run("click Alice").contains("(Near §bUnknown Area§7)"));
    }
}

/*
 * Keeps an in-memory, oldest-first record of recent gunshot reports, capped at MAX_HISTORY
 * entries; addIncident runs for every alert that is sent, and getHistory feeds the history
 * command.
 */
package com.normetec;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class AlertHistoryManager {

    private final List<GunshotIncident> history = new ArrayList<>();
    private final int MAX_HISTORY = 20;

    public void addIncident(Player shooter, Location location) {
        // Evicting index 0 before adding keeps the list at 20 or fewer entries: the 21st report
        // drops the first.
        if (history.size() >= MAX_HISTORY) {
            history.remove(0);
        }
        history.add(new GunshotIncident(shooter.getName(), location, System.currentTimeMillis()));
    }

    public List<GunshotIncident> getHistory() {
        // Returns a new list, so callers can't reorder or trim the stored history.
        return new ArrayList<>(history);
    }

    public static class GunshotIncident {
        private final String shooterName;
        private final Location location;
        private final long timestamp;

        public GunshotIncident(String shooterName, Location location, long timestamp) {
            this.shooterName = shooterName;
            this.location = location;
            this.timestamp = timestamp;
        }

        public String getShooterName() { return shooterName; }
        public Location getLocation() { return location; }
        public long getTimestamp() { return timestamp; }
    }
}

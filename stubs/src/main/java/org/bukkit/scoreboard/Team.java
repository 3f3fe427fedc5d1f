// Stand-in for the Bukkit server API: a scoreboard team, its entries being player names.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

    private final Set<String> entries = new HashSet<>();

    public boolean hasEntry(String entry) { return entries.contains(entry); }

    public void addEntry(String entry) { entries.add(entry); }
}

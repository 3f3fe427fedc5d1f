// Stand-in for the Bukkit server API: a scoreboard's teams by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Team> teams = new HashMap<>();

    /** Null when there is no such team. */
    public Team getTeam(String name) { return teams.get(name); }

    public Team registerNewTeam(String name) { return teams.computeIfAbsent(name, n -> new Team()); }
}

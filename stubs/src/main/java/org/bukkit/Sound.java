// Stand-in for the Bukkit server API: sounds a player can be played.
package org.bukkit;

public enum Sound {
    ENTITY_BLAZE_HURT, BLOCK_NOTE_BLOCK_PLING
}

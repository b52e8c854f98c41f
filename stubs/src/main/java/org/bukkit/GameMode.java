// Bukkit API stand-in, see README.
package org.bukkit;

public enum GameMode {
    /**
     * Bukkit also has ADVENTURE and SPECTATOR.
     */
    SURVIVAL, CREATIVE
}

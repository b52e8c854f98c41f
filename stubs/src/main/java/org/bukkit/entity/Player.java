// Bukkit API stand-in, see README.
package org.bukkit.entity;

import org.bukkit.GameMode;

public class Player extends Entity {

    public GameMode gameMode = GameMode.SURVIVAL;
    public boolean online = true;
    public boolean dead;
    private final String name;
    private final int ping;

    public Player(String name, int ping) {
        this.name = name;
        this.ping = ping;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the fixed value given to the constructor, while a real server reports the
     * connection's measured latency.
     */
    public int getPing() {
        return ping;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isDead() {
        return dead;
    }
}

// Bukkit API stand-in, see README.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Entity {

    private Vector velocity = new Vector(0, 0, 0);

    public Vector getVelocity() {
        return velocity.clone();
    }

    /**
     * Keeps the caller's Vector object itself, while a real server copies its components into the
     * entity.
     */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}

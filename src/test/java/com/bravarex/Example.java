/*
 * Command-line demo: args[0] and args[1] are the attacker's and victim's pings, and an optional
 * args[2] is a whole command line run with console output as the sender. It then prints the
 * victim's velocity after one hit of (0.4, 0.36, 0), both before and after a scheduler tick. It
 * needs the packaged jar at target/BravaRex.jar.
 */
package com.bravarex;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        JavaPlugin plugin = server.loadPlugin(new File("target/BravaRex.jar"));
        if (args.length > 2) {
            server.dispatchCommand(System.out::println, args[2]);
        }

        Player victim = new Player("Victim", Integer.parseInt(args[1]));
        server.hit(new Player("Attacker", Integer.parseInt(args[0])), victim, new Vector(0.4, 0.36, 0));
        System.out.println("Victim velocity after the hit: " + victim.getVelocity());
        server.getScheduler().tick();
        System.out.println("Victim velocity a tick later:  " + victim.getVelocity());
        plugin.onDisable();
    }
}

/*
 * Tests the plugin end to end on the stub server: each test loads it from target/classes into a
 * fresh temporary folder, fires hits and compares the victim's velocity text. A hit adds the raw
 * knockback at once, and the plugin's change appears only after a scheduler tick. The edit helper
 * rewrites config.yml and dispatches the reload command, so later hits in the same test see the
 * new values.
 */
package com.bravarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BravaRexTest {

    /**
     * Every expected string below divides back to this vector, and in each uncapped scaled case
     * the y factor is 0.95 of the x factor: for example 0.3200/0.4 = 0.8 but 0.2736/0.36 = 0.76.
     */
    static final Vector KNOCKBACK = new Vector(0.4, 0.36, -0.2);
    static final String PLAIN = "0.4000, 0.3600, -0.2000";

    @TempDir
    Path folder;
    Server server;
    JavaPlugin plugin;
    final List<String> messages = new ArrayList<>();
    /**
     * CommandSender has one method, so this method reference collects every message sent to this
     * sender.
     */
    final CommandSender admin = messages::add;
    final Player attacker = new Player("Attacker", 10);

    @BeforeEach
    void load() throws Exception {
        server = new Server(folder.toFile());
        plugin = server.loadPlugin(new File("target/classes"));
    }

    /**
     * String.replace changes every match and does nothing when from is absent, so callers add
     * neighbouring text to pick one key. For example, the blank line before knockback selects the
     * top-level enabled flag rather than the one under compensation.
     */
    void edit(String from, String to) throws Exception {
        Path config = folder.resolve("plugins/BravaRex/config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
        server.dispatchCommand(admin, "bravarex reload");
    }

    String hit(Entity attacker, Entity victim, Vector knockback) throws Exception {
        server.hit(attacker, victim, knockback);
        server.getScheduler().tick();
        return victim.getVelocity().toString();
    }

    String hit(int attackerPing, int victimPing) throws Exception {
        return hit(new Player("Attacker", attackerPing), new Player("Victim", victimPing), KNOCKBACK);
    }

    @Test
    void startSavesConfigAndRegistersCommandAndListener() throws Exception {
        Path config = folder.resolve("plugins/BravaRex/config.yml");
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config));
        // With no argument the executor returns false, so the usage text is sent with <command>
        // replaced by the label bravarex.
        server.dispatchCommand(admin, "bravarex");
        assertEquals(List.of("/bravarex reload"), messages);

        Player victim = new Player("Victim", 12);
        server.hit(attacker, victim, KNOCKBACK);
        // Right after the hit the victim holds only the raw knockback; after the tick, pings 10
        // and 12 give x and z a factor of 0.8.
        assertEquals(PLAIN, victim.getVelocity().toString());
        server.getScheduler().tick();
        assertEquals("0.3200, 0.2736, -0.1600", victim.getVelocity().toString());
    }

    @Test
    void reloadAppliesTheEditedConfig() throws Exception {
        edit("low-ping-reduction: 0.80", "low-ping-reduction: 0.5");
        assertEquals(List.of("BravaRex configuration reloaded"), messages);
        assertEquals("0.2000, 0.1710, -0.1000", hit(10, 12));
        edit("enabled: true\n\nknockback", "enabled: false\n\nknockback");
        assertEquals(PLAIN, hit(10, 12));
    }

    @Test
    void multiplierFollowsThePingRules() throws Exception {
        // Pings 300 and 400 give x a factor of 1.25 (0.5000/0.4), the same multiplier that the
        // debug log line in the last test reports for these pings.
        assertEquals("0.5000, 0.4275, -0.2500", hit(300, 400));
        assertEquals("0.4694, 0.4014, -0.2347", hit(20, 200));
        assertEquals("0.3494, 0.2988, -0.1747", hit(100, 120));
        assertEquals("0.4635, 0.3963, -0.2318", hit(new Entity(), new Player("Victim", 200), KNOCKBACK));
        edit("smooth-transitions: true", "smooth-transitions: false");
        assertEquals("0.4000, 0.3420, -0.2000", hit(100, 120));
        edit("base-multiplier: 1.0", "base-multiplier: 2.0");
        edit("compensation:\n  enabled: true", "compensation:\n  enabled: false");
        assertEquals("0.8000, 0.6840, -0.4000", hit(10, 12));
        edit("normalize: true", "normalize: false");
        assertEquals(PLAIN, hit(10, 12));
    }

    @Test
    void exemptHitsAreLeftAlone() throws Exception {
        Player victim = new Player("Victim", 12);
        victim.gameMode = GameMode.CREATIVE;
        assertEquals(PLAIN, hit(attacker, victim, KNOCKBACK));
        assertEquals(PLAIN, hit(attacker, new Entity(), KNOCKBACK));

        victim = new Player("Victim", 12);
        // A hit cancelled before dispatch must schedule nothing, so the velocity set by hand
        // survives the tick unchanged.
        var event = new EntityDamageByEntityEvent(attacker, victim);
        event.setCancelled(true);
        server.getPluginManager().callEvent(event);
        victim.setVelocity(KNOCKBACK);
        server.getScheduler().tick();
        assertEquals(PLAIN, victim.getVelocity().toString());

        victim.setVelocity(new Vector(0, 5, 0));
        assertEquals("0.0000, 5.0000, 0.0000", hit(attacker, victim, new Vector(0, 0, 0)));
    }

    @Test
    void velocityIsCappedAndDebugModeLogsTheHit() throws Exception {
        List<String> log = new ArrayList<>();
        // List.add returns true, so the filter records every message without suppressing any
        // record.
        plugin.getLogger().setFilter(record -> log.add(record.getMessage()));
        edit("debug-mode: false", "debug-mode: true");
        Player victim = new Player("Victim", 400);
        // At factor 1.25 the scaled values would be 6.25, 4.75 (vertical also times 0.95) and
        // -7.5, but the assertion expects them held to 4, 3 and -4.
        assertEquals("4.0000, 3.0000, -4.0000", hit(new Player("Attacker", 300), victim, new Vector(5, 4, -6)));
        assertTrue(log.contains("Victim: Victim (Ping: 400) | Attacker: Attacker (Ping: 300) | Multiplier: 1.250"));
    }
}

/*
 * Handles the plugin's command: exactly one argument equal to reload, ignoring case, calls the
 * plugin's reload and confirms to the sender. Anything else, including no arguments, returns false
 * so that the command's usage text is shown.
 */
package com.bravarex;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BravaRexCommand implements CommandExecutor {

    private final BravaRex plugin;

    public BravaRexCommand(BravaRex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }

        plugin.reload();
        sender.sendMessage("BravaRex configuration reloaded");
        return true;
    }
}

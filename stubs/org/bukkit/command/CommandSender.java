// Stand-in for the server API: whoever sent a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}

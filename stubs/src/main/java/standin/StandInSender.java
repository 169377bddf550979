// Stand-in for a game server, not the real one: it holds what Temperature999 reads and does what it asks.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * The console, or the part of a player that takes messages: each is printed without colour codes
 * and kept. An op, and the console, has every permission; anyone else has none.
 */
public class StandInSender implements CommandSender {
    private final String prefix;
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    public StandInSender(String prefix, boolean op) {
        this.prefix = prefix;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(prefix + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public List<String> getMessages() {
        return messages;
    }
}

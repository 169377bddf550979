// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.boss;

import org.bukkit.entity.Player;

public interface BossBar {
    void addPlayer(Player player);

    void removePlayer(Player player);

    void removeAll();

    void setVisible(boolean visible);

    void setProgress(double progress);

    void setTitle(String title);

    void setColor(BarColor color);
}

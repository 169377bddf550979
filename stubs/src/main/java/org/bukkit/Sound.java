// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_HURT_FREEZE, ENTITY_PLAYER_BREATH
}

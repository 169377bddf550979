// Stand-in for the Bukkit API, not the real one: only the members that Temperature999 calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;

    /**
     * The amplifier is not held: nothing here reads it.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
    }

    public PotionEffectType getType() {
        return type;
    }

    /**
     * @return the length in ticks
     */
    public int getDuration() {
        return duration;
    }
}

// Stand-in for NeoForge's CriticalHitEvent: whether a hit is critical and its damage multiplier.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final float vanillaMultiplier;
    /**
     * Fixed here; NeoForge lets listeners change it with setCriticalHit and also gives the hit
     * target.
     */
    private final boolean criticalHit;
    private float damageMultiplier;

    public CriticalHitEvent(Player player, float vanillaMultiplier, boolean criticalHit) {
        super(player);
        this.vanillaMultiplier = vanillaMultiplier;
        this.damageMultiplier = vanillaMultiplier;
        this.criticalHit = criticalHit;
    }

    public float getVanillaMultiplier() {
        return vanillaMultiplier;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }

    public boolean isCriticalHit() {
        return criticalHit;
    }
}

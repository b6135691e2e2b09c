/*
 * Exercises the mod's combat handlers by posting NeoForge events straight onto the game bus and
 * reading back what the handlers left in them: critical-hit multipliers, pre-damage amounts,
 * on-hit enchantment effects and heals. start loads the game once and registers two attributes of
 * another namespace so the compatible critical-damage matching can be checked. Every test then
 * builds fresh players or entities on one shared server-side level.
 */
package com.belrario.jupiterattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

class CombatTest {
    /**
     * Shared server-side level; entities built on it reach the enchantment registry through its
     * registry access.
     */
    private static final Level LEVEL = new Level(false);
    /**
     * Set in start after the game loads; holders of another mod's attributes that the critical-hit
     * handler should treat as compatible.
     */
    private static Holder<Attribute> critDamage;
    private static Holder<Attribute> critDamagePercent;

    @BeforeAll
    static void start() {
        TestGame.start(null);
        critDamage = TestGame.otherModAttribute("crit_damage");
        critDamagePercent = TestGame.otherModAttribute("bonus_crit_damage_percent");
    }

    /**
     * Posts a critical hit with the vanilla 1.5 multiplier, overwrites it with the value an
     * earlier handler might have set, and returns what the mod's handler leaves.
     */
    private static float criticalMultiplier(Player player, float multiplierBefore, boolean critical) {
        CriticalHitEvent event = new CriticalHitEvent(player, 1.5F, critical);
        event.setDamageMultiplier(multiplierBefore);
        return NeoForge.EVENT_BUS.post(event).getDamageMultiplier();
    }

    @Test
    void criticalHitAddsOwnAndCompatibleCriticalDamage() {
        Player player = new Player(LEVEL);
        TestGame.setBase(player, JupiterAttributesRegistry.CRITICAL_DAMAGE, 2.0D);
        player.getAttributes().getInstance(critDamage).addModifier(0.2D);
        // Own attribute 2.0 plus the compatible crit_damage bonus 0.2 (its base is 0) gives 2.2;
        // the 1.5 passed in is replaced, not multiplied.
        assertEquals(2.2F, criticalMultiplier(player, 1.5F, true), 1.0E-5F);
        // A non-critical hit keeps the multiplier it came with.
        assertEquals(1.0F, criticalMultiplier(player, 1.0F, false));
    }

    @Test
    void compatibleBonusesAreMatchedByTokensAndNormalised() {
        Player player = new Player(LEVEL);
        // Path tokens "crit" and "damage"; a bonus of 25 over the base is read as a percentage.
        TestGame.setBase(player, critDamagePercent, 1.0D);
        player.getAttributes().getInstance(critDamagePercent).addModifier(25.0D);
        // Own critical damage at its default 1.5 plus 25 read as 0.25 gives 1.75.
        assertEquals(1.75F, criticalMultiplier(player, 1.5F, true), 1.0E-5F);
        // With a non-zero base only the part above it is the bonus.
        TestGame.setBase(player, critDamage, 1.0D);
        player.getAttributes().getInstance(critDamage).addModifier(0.5D);
        // The earlier 0.25 still counts: 1.5 + 0.25 + 0.5 = 2.25.
        assertEquals(2.25F, criticalMultiplier(player, 1.5F, true), 1.0E-5F);
    }

    @Test
    void largerMultiplierFromAnotherHandlerIsKeptUnlessSuspicious() {
        Player player = new Player(LEVEL);
        TestGame.setBase(player, JupiterAttributesRegistry.CRITICAL_DAMAGE, 2.0D);
        // 3.0 beats the mod's 2.0 and is kept; the expected 3.5 equals 3.0 plus the 0.5 by which
        // own critical damage exceeds the vanilla 1.5.
        assertEquals(3.5F, criticalMultiplier(player, 3.0F, true), 1.0E-5F);
        // More than 5 above the compatible multiplier, with compatible attributes present: discarded.
        assertEquals(2.0F, criticalMultiplier(player, 7.0F, true), 1.0E-5F);
    }

    /**
     * Builds a source from a namespaced damage-type id and an attacker, which may be null.
     */
    private static DamageSource source(String damageType, Player attacker) {
        return new DamageSource(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.tryParse(damageType)), attacker);
    }

    private static float damage(LivingEntity target, String damageType) {
        // A pre-damage hit of 10 with no attacker; returns the damage after the handlers.
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(target, source(damageType, null), 10.0F)).getNewDamage();
    }

    @Test
    void magicProtectionCutsOnlyMagicDamageThatEnchantmentsMayReduce() {
        Player player = new Player(LEVEL);
        player.setArmor(0, TestGame.enchanted(player, Items.STICK, JupiterAttributesEnchantments.MAGIC_PROTECTION, 2));
        player.setArmor(2, TestGame.enchanted(player, Items.STICK, JupiterAttributesEnchantments.MAGIC_PROTECTION, 2));
        // Two level-2 pieces cut the 10 magic damage to 7.6, a 24 percent reduction.
        assertEquals(7.6F, damage(player, "minecraft:magic"), 1.0E-5F);
        // generic is not magic damage, so nothing is taken off.
        assertEquals(10.0F, damage(player, "minecraft:generic"));
        // The test datapack tags indirect_magic as bypassing enchantments.
        assertEquals(10.0F, damage(player, "minecraft:indirect_magic"));
    }

    /** A hit with a weapon carrying the enchantment at level 10, which always fires. */
    private static void hitWith(ResourceKey<Enchantment> enchantment, Player attacker, LivingEntity target) {
        // The weapon goes into the main hand first because the on-hit handlers read the attacker's
        // held item; the post-damage event carries 4 damage of a player attack.
        attacker.setItemInHand(InteractionHand.MAIN_HAND, TestGame.enchanted(attacker, Items.STICK, enchantment, 10));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(target, source("minecraft:player_attack", attacker), 4.0F));
    }

    @Test
    void weaponEnchantmentsFireOnHit() {
        Player attacker = new Player(LEVEL);
        LivingEntity target = new LivingEntity(LEVEL);
        // Speed at amplifier 1 for 300 ticks; the flags are ambient false, visible true, icon
        // true.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 300, 1, false, true, true), null);
        target.addEffect(new MobEffectInstance(MobEffects.POISON, 100), null);
        hitWith(JupiterAttributesEnchantments.ROUBO_ARCANO, attacker, target);
        // ROUBO_ARCANO moves the beneficial effect: the target loses speed and the attacker gains
        // it at the same amplifier and duration, while the harmful poison stays on the target.
        assertNull(target.getEffect(MobEffects.MOVEMENT_SPEED));
        assertEquals(1, attacker.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(300, attacker.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());

        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 300), null);
        hitWith(JupiterAttributesEnchantments.PURGA, attacker, target);
        // PURGA strips the beneficial speed effect from the target.
        assertFalse(target.hasEffect(MobEffects.MOVEMENT_SPEED));

        hitWith(JupiterAttributesEnchantments.MALDICAO_CRESCENTE, attacker, target);
        // MALDICAO_CRESCENTE raises the target's poison from amplifier 0 to 1 and keeps its 100
        // ticks.
        assertEquals(1, target.getEffect(MobEffects.POISON).getAmplifier());
        assertEquals(100, target.getEffect(MobEffects.POISON).getDuration());

        hitWith(JupiterAttributesEnchantments.FERIDAS_PROFANAS, attacker, attacker);
        // Hitting oneself must not inflict HEMORRHAGE; hitting another entity applies it for 200
        // ticks.
        assertFalse(attacker.hasEffect(JupiterAttributesEffects.HEMORRHAGE));
        hitWith(JupiterAttributesEnchantments.FERIDAS_PROFANAS, attacker, target);
        assertEquals(200, target.getEffect(JupiterAttributesEffects.HEMORRHAGE).getDuration());
    }

    @Test
    void hemorrhageCancelsEveryHeal() {
        LivingEntity entity = new LivingEntity(LEVEL);
        // Without HEMORRHAGE the heal of 3 is untouched; with it the amount drops to 0 and the
        // effect is not used up by the heal.
        assertEquals(3.0F, NeoForge.EVENT_BUS.post(new LivingHealEvent(entity, 3.0F)).getAmount());
        entity.addEffect(new MobEffectInstance(JupiterAttributesEffects.HEMORRHAGE, 200), null);
        assertEquals(0.0F, NeoForge.EVENT_BUS.post(new LivingHealEvent(entity, 3.0F)).getAmount());
        assertTrue(entity.hasEffect(JupiterAttributesEffects.HEMORRHAGE));
    }
}

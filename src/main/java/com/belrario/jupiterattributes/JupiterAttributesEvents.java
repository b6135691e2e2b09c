/*
 * Holds the game-event handlers that scale critical hits, magic-protection damage, eating and
 * drinking times, effect durations and natural regeneration, and that run the weapon enchantments
 * on hits. The scaling factors come from JupiterAttributesCompat, and this code decides when and
 * how to apply them. Effect rescaling happens in two phases: onMobEffectAdded queues a player's
 * new effect with its base duration, and onPlayerTickPost then rewrites the active effect's
 * duration once. Before this code re-adds an effect itself, it marks the effect in a skip set, so
 * the Added event that the re-add raises is swallowed instead of being queued again. Regeneration
 * follows a similar pattern: the pre-tick handler predicts the food heal, and onLivingHeal scales
 * only a heal that matches that prediction.
 */
package com.belrario.jupiterattributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class JupiterAttributesEvents {
    /**
     * Floor for eat and drink speed, which keeps a zero or negative multiplier from dividing by
     * zero; at this floor a 32-tick use lasts 320000 ticks.
     */
    private static final double MIN_SPEED_MULTIPLIER = 0.0001D;
    private static final String AMPLIFIER_TAG = "amplifier";
    private static final String DURATION_TAG = "duration";
    /**
     * Per-player effects waiting for a duration rescale at the end of that player's tick, keyed
     * weakly so that a dropped player does not stay reachable through this map.
     */
    private static final Map<Player, Map<Holder<MobEffect>, PendingEffectRescale>>
            PENDING_EFFECT_RESCALING = new WeakHashMap<>();
    /**
     * Effects whose next Added event must not be rescaled, because this code is about to re-add
     * them itself; one event uses up each mark.
     */
    private static final Map<Player, Set<Holder<MobEffect>>>
            SKIPPED_EFFECT_RESCALING = new WeakHashMap<>();
    /**
     * Present only while a player is eating or drinking with a speed multiplier other than 1.
     * Synchronized because the client and the integrated server both start and stop item uses.
     */
    private static final Map<Player, ActiveItemUse>
            ACTIVE_ITEM_USES = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Set by the pre-tick handler when a food heal is expected this tick, and cleared at the end
     * of the tick so a prediction never carries over to the next one.
     */
    private static final Map<Player, PendingNaturalRegenHeal>
            PENDING_NATURAL_REGEN_HEAL = new WeakHashMap<>();

    private JupiterAttributesEvents() {
    }

    /**
     * Server side only; a hit that is not already critical keeps its multiplier, and a critical
     * hit gets the attribute-based multiplier instead.
     */
    public static void onCriticalHit(CriticalHitEvent event) {
        if (event.getEntity().level().isClientSide() || !event.isCriticalHit()) {
            return;
        }

        event.setDamageMultiplier(JupiterAttributesCompat.getCriticalDamageMultiplier(event.getEntity(), event));
    }

    /**
     * Registered at LOWEST priority, so it scales the damage left after other listeners have run;
     * zero damage and client-side events are ignored.
     */
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide() || event.getNewDamage() <= 0.0F) {
            return;
        }

        if (!isMagicProtectionApplicable(event)) {
            return;
        }

        int totalProtection = getTotalMagicProtection(event.getEntity());
        if (totalProtection <= 0) {
            return;
        }

        // Each protection level removes 1.5/25 of the remaining damage
        float reduction = totalProtection * 1.5F;
        // With 4 protection levels in total, reduction is 6, so 10 damage becomes 10 × (1 − 6/25)
        // = 7.6. At 17 or more levels the factor turns negative, and the next line clamps the
        // result to zero.
        float scaledDamage = event.getNewDamage() * (1.0F - reduction / 25.0F);
        event.setNewDamage(Math.max(0.0F, scaledDamage));
    }

    /**
     * Only a hit that dealt damage, made by a player on another entity with a non-empty main-hand
     * item, can trigger the weapon enchantments.
     */
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide() || event.getNewDamage() <= 0.0F) {
            return;
        }

        if (!(event.getSource().getEntity() instanceof Player attacker) || attacker == event.getEntity()) {
            return;
        }

        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.isEmpty()) {
            return;
        }

        LivingEntity target = event.getEntity();
        int rouboArcanoLevel = getEnchantmentLevel(
                attacker,
                weapon,
                JupiterAttributesEnchantments.ROUBO_ARCANO);
        int purgaLevel = getEnchantmentLevel(
                attacker,
                weapon,
                JupiterAttributesEnchantments.PURGA);
        int maldicaoCrescenteLevel = getEnchantmentLevel(
                attacker,
                weapon,
                JupiterAttributesEnchantments.MALDICAO_CRESCENTE);
        int feridasProfanasLevel = getEnchantmentLevel(
                attacker,
                weapon,
                JupiterAttributesEnchantments.FERIDAS_PROFANAS);

        // Skips all random rolls when the weapon has none of the four enchantments.
        if (rouboArcanoLevel <= 0
                && purgaLevel <= 0
                && maldicaoCrescenteLevel <= 0
                && feridasProfanasLevel <= 0) {
            return;
        }

        // Each enchantment rolls on its own, so several can fire on one hit. Transfer runs before
        // purge, so when both fire the attacker receives the target's beneficial effects and purge
        // finds none of them left.
        if (rouboArcanoLevel > 0 && shouldTriggerEnchantment(attacker, rouboArcanoLevel)) {
            transferBeneficialEffects(attacker, target);
        }

        if (purgaLevel > 0 && shouldTriggerEnchantment(attacker, purgaLevel)) {
            purgeBeneficialEffects(target);
        }

        if (maldicaoCrescenteLevel > 0 && shouldTriggerEnchantment(attacker, maldicaoCrescenteLevel)) {
            amplifyHarmfulEffects(target);
        }

        if (feridasProfanasLevel > 0 && shouldTriggerEnchantment(attacker, feridasProfanasLevel)) {
            applyHemorrhage(attacker, target);
        }
    }

    /**
     * Keeps the rule that an entry exists only for an eat or drink with a multiplier other than 1,
     * and removes any stale entry otherwise. The duration is divided by the multiplier: 32 ticks
     * at speed 2.0 becomes 16, and at speed 1.5 becomes 21.
     */
    public static void onLivingEntityUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        UseAnim useAnimation = event.getItem().getUseAnimation();
        if (!isConsumableAnimation(useAnimation)) {
            ACTIVE_ITEM_USES.remove(player);
            return;
        }

        double multiplier = getConsumeSpeedMultiplier(player, useAnimation);
        if (approximatelyEqual(multiplier, 1.0D)) {
            ACTIVE_ITEM_USES.remove(player);
            return;
        }

        int originalDuration = event.getDuration();
        int scaledDuration = scaleUseDuration(originalDuration, multiplier);
        event.setDuration(scaledDuration);
        ACTIVE_ITEM_USES.put(player, new ActiveItemUse(useAnimation, originalDuration, scaledDuration));
    }

    /**
     * Stop and Finish both end the use, so both drop the entry; the accessors then fall back to
     * the item's own duration.
     */
    public static void onLivingEntityUseItemStop(LivingEntityUseItemEvent.Stop event) {
        if (event.getEntity() instanceof Player player) {
            ACTIVE_ITEM_USES.remove(player);
        }
    }

    public static void onLivingEntityUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player) {
            ACTIVE_ITEM_USES.remove(player);
        }
    }

    /**
     * Only server-side player effects are rescaled. The skip mark is consumed before the
     * infinite-duration and refresh checks, so a mark never outlives the one event it was set for.
     */
    public static void onMobEffectAdded(MobEffectEvent.Added event) {
        if (event.getEntity().level().isClientSide() || !(event.getEntity() instanceof Player player)) {
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();
        if (effectInstance == null) {
            return;
        }

        if (consumeSkippedEffectRescaling(player, effectInstance.getEffect())) {
            return;
        }

        if (effectInstance.isInfiniteDuration()) {
            return;
        }

        MobEffectInstance oldEffectInstance = event.getOldEffectInstance();
        if (isPassiveEffectRefresh(effectInstance, oldEffectInstance)) {
            return;
        }

        // Effects that are neither beneficial nor harmful get a multiplier of 1 and are left
        // alone.
        double multiplier = getDurationMultiplier(player, effectInstance.getEffect().value().getCategory());
        if (approximatelyEqual(multiplier, 1.0D)) {
            return;
        }

        // The rescale is applied at the end of the player tick, once the effect is actually active
        PENDING_EFFECT_RESCALING
                .computeIfAbsent(player, ignored -> new HashMap<>())
                .merge(
                        effectInstance.getEffect(),
                        new PendingEffectRescale(effectInstance.getDuration()),
                        JupiterAttributesEvents::keepLongestBaseDuration
                );
    }

    /**
     * Runs before the player's tick, so the prediction reflects the food state that the tick will
     * heal from.
     */
    public static void onPlayerTickPre(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        markPendingNaturalRegenerationHeal(player);
    }

    /**
     * Rescales run after the tick, once the effects added during it are active; the heal
     * prediction is then discarded whether or not it was used.
     */
    public static void onPlayerTickPost(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        applyPendingEffectRescales(player);
        PENDING_NATURAL_REGEN_HEAL.remove(player);
    }

    /**
     * Any entity with the HEMORRHAGE effect heals nothing, whatever the source, and this check
     * comes before the player-only regeneration scaling.
     */
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }

        if (entity.hasEffect(JupiterAttributesEffects.HEMORRHAGE)) {
            event.setAmount(0.0F);
            return;
        }

        if (!(entity instanceof Player player)) {
            return;
        }

        // Only a heal equal to the predicted amount, arriving once the food timer has reached the
        // threshold, counts as natural regeneration; other heals pass through unchanged. The
        // prediction is removed after one use, so a second equal heal in the same tick is not
        // scaled.
        PendingNaturalRegenHeal pendingHeal = PENDING_NATURAL_REGEN_HEAL.get(player);
        if (pendingHeal == null
                || !approximatelyEqual(event.getAmount(), pendingHeal.amount())
                || player.getFoodData().tickTimer < pendingHeal.threshold()) {
            return;
        }

        // Example: a predicted heal of 1.0 with a regeneration factor of 0.5 becomes 0.5; a
        // negative factor is clamped to no heal.
        float scaledHeal = (float) (event.getAmount() * JupiterAttributesCompat.getNaturalRegeneration(player));
        event.setAmount(Math.max(0.0F, scaledHeal));
        PENDING_NATURAL_REGEN_HEAL.remove(player);
    }

    /**
     * Rewrites each queued effect from the base duration recorded when it was added, not from its
     * remaining time, using the multiplier as it stands at the end of the tick.
     */
    private static void applyPendingEffectRescales(Player player) {
        Map<Holder<MobEffect>, PendingEffectRescale> pendingEffects = PENDING_EFFECT_RESCALING.get(player);
        if (pendingEffects == null || pendingEffects.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<Holder<MobEffect>, PendingEffectRescale>> iterator = pendingEffects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Holder<MobEffect>, PendingEffectRescale> pendingEffect = iterator.next();
            // Each entry is removed first, so every continue below still leaves it consumed.
            iterator.remove();

            Holder<MobEffect> effect = pendingEffect.getKey();
            MobEffectInstance activeEffect = player.getEffect(effect);
            if (activeEffect == null || activeEffect.isInfiniteDuration()) {
                continue;
            }

            double multiplier = getDurationMultiplier(player, activeEffect.getEffect().value().getCategory());
            if (approximatelyEqual(multiplier, 1.0D)) {
                continue;
            }

            int scaledDuration = scaleEffectDuration(pendingEffect.getValue().baseDuration(), multiplier);
            // A multiplier of zero or less scales the duration to 0, which removes the effect
            // instead of re-adding it.
            if (scaledDuration <= 0) {
                player.removeEffect(effect);
                continue;
            }

            if (scaledDuration == activeEffect.getDuration()) {
                continue;
            }

            // The mark makes the Added event raised by forceAddEffect return early instead of
            // queuing this effect again. Example: a base of 200 at multiplier 0.5 is re-added at
            // 100.
            markSkippedEffectRescaling(player, activeEffect.getEffect());
            player.forceAddEffect(copyWithDuration(activeEffect, scaledDuration), null);
        }

        // The per-player map is dropped once it is empty, so idle players leave no entries behind.
        if (pendingEffects.isEmpty()) {
            PENDING_EFFECT_RESCALING.remove(player);
        }
    }

    // A re-application that is neither stronger nor longer than the existing effect
    private static boolean isPassiveEffectRefresh(MobEffectInstance effectInstance, MobEffectInstance oldEffectInstance) {
        // A first application with no previous instance is always rescaled.
        if (oldEffectInstance == null) {
            return false;
        }

        // The +1 lets a re-application one tick longer still count as passive: with an old
        // duration of 200 at the same amplifier, a new 201 is a refresh but a new 202 is not.
        return effectInstance.getAmplifier() <= oldEffectInstance.getAmplifier()
                && effectInstance.getDuration() <= oldEffectInstance.getDuration() + 1;
    }

    /**
     * Merge function used when one effect is added several times in a single tick: adds of 100 and
     * 300 ticks keep the base of 300.
     */
    private static PendingEffectRescale keepLongestBaseDuration(
            PendingEffectRescale existing,
            PendingEffectRescale incoming
    ) {
        return existing.baseDuration() >= incoming.baseDuration() ? existing : incoming;
    }

    // Predicts whether the food data will heal this tick, and by how much, so the heal event can be recognised
    private static void markPendingNaturalRegenerationHeal(Player player) {
        FoodData foodData = player.getFoodData();
        boolean naturalRegenerationEnabled = player.level().getGameRules().getBoolean(
                GameRules.RULE_NATURAL_REGENERATION);

        // Any prediction is cleared when the game rule is off or the player is at full health.
        if (!naturalRegenerationEnabled || !player.isHurt()) {
            PENDING_NATURAL_REGEN_HEAL.remove(player);
            return;
        }

        // Saturated branch: with full food and some saturation, a heal of min(saturation, 6)/6 is
        // predicted once the timer would reach 10, so saturation 3 predicts 0.5. Otherwise, 18 or
        // more food predicts 1.0 once the timer would reach 80. The +1 checks the timer one tick
        // ahead.
        if (foodData.getSaturationLevel() > 0.0F && foodData.getFoodLevel() >= 20) {
            if (foodData.tickTimer + 1 >= 10) {
                PENDING_NATURAL_REGEN_HEAL.put(player,
                        new PendingNaturalRegenHeal(Math.min(foodData.getSaturationLevel(), 6.0F) / 6.0F, 10));
                return;
            }
        } else if (foodData.getFoodLevel() >= 18 && foodData.tickTimer + 1 >= 80) {
            PENDING_NATURAL_REGEN_HEAL.put(player, new PendingNaturalRegenHeal(1.0F, 80));
            return;
        }

        PENDING_NATURAL_REGEN_HEAL.remove(player);
    }

    /**
     * Neutral effects map to 1, so callers treat them as unscaled.
     */
    private static double getDurationMultiplier(Player player, MobEffectCategory category) {
        return switch (category) {
            case BENEFICIAL -> JupiterAttributesCompat.getPositiveEffectDuration(player);
            case HARMFUL -> JupiterAttributesCompat.getNegativeEffectDuration(player);
            default -> 1.0D;
        };
    }

    /**
     * Only EAT and DRINK get a multiplier; every other animation gets 1.
     */
    private static double getConsumeSpeedMultiplier(Player player, UseAnim useAnimation) {
        return switch (useAnimation) {
            case EAT -> JupiterAttributesCompat.getEatSpeed(player);
            case DRINK -> JupiterAttributesCompat.getDrinkSpeed(player);
            default -> 1.0D;
        };
    }

    /**
     * The damage must carry the mod's magic-protection tag and must bypass neither invulnerability
     * nor enchantments.
     */
    private static boolean isMagicProtectionApplicable(LivingDamageEvent.Pre event) {
        return event.getSource().is(JupiterAttributesEnchantments.MAGIC_PROTECTION_DAMAGE_TYPES)
                && !event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)
                && !event.getSource().is(DamageTypeTags.BYPASSES_ENCHANTMENTS);
    }

    /**
     * Sums the enchantment level over every non-empty armor slot; getOrThrow fails if the
     * enchantment is missing from the registry.
     */
    private static int getTotalMagicProtection(LivingEntity entity) {
        Holder<Enchantment> enchantment = entity.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(JupiterAttributesEnchantments.MAGIC_PROTECTION);

        int totalLevel = 0;
        for (ItemStack armorPiece : entity.getArmorSlots()) {
            if (!armorPiece.isEmpty()) {
                totalLevel += getResolvedEnchantmentLevel(armorPiece, enchantment);
            }
        }

        return totalLevel;
    }

    private static int getEnchantmentLevel(
            Player attacker,
            ItemStack weapon,
            ResourceKey<Enchantment> enchantmentKey
    ) {
        Holder<Enchantment> enchantment = attacker.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(enchantmentKey);

        return getResolvedEnchantmentLevel(weapon, enchantment);
    }

    /**
     * Takes the larger of the two level lookups, so a level found by either one counts.
     */
    private static int getResolvedEnchantmentLevel(ItemStack stack, Holder<Enchantment> enchantment) {
        return Math.max(
                stack.getEnchantmentLevel(enchantment),
                EnchantmentHelper.getTagEnchantmentLevel(enchantment, stack)
        );
    }

    // 10% chance per enchantment level, capped at 100%
    private static boolean shouldTriggerEnchantment(Player attacker, int enchantmentLevel) {
        // Level 3 gives a 0.3 chance; level 10 or higher always fires.
        float chance = Math.min(1.0F, enchantmentLevel * 0.10F);
        return attacker.getRandom().nextFloat() < chance;
    }

    private static void purgeBeneficialEffects(LivingEntity target) {
        // Iterates over a snapshot so that removing effects does not change the collection being
        // walked.
        for (MobEffectInstance effectInstance : new ArrayList<>(target.getActiveEffects())) {
            if (effectInstance.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL) {
                target.removeEffect(effectInstance.getEffect());
            }
        }
    }

    /**
     * Copies are collected before any removal, so the target's collection is not modified while it
     * is walked. The attacker's own instance of each effect is removed first, so forceAddEffect
     * replaces it outright, and the skip mark keeps the attacker's duration multiplier off the
     * stolen effect.
     */
    private static void transferBeneficialEffects(Player attacker, LivingEntity target) {
        List<MobEffectInstance> effectsToTransfer = new ArrayList<>();
        for (MobEffectInstance effectInstance : target.getActiveEffects()) {
            if (effectInstance.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL) {
                effectsToTransfer.add(copyEffect(effectInstance, effectInstance.getDuration(), effectInstance.getAmplifier()));
            }
        }

        if (effectsToTransfer.isEmpty()) {
            return;
        }

        for (MobEffectInstance effectInstance : effectsToTransfer) {
            target.removeEffect(effectInstance.getEffect());
        }

        for (MobEffectInstance effectInstance : effectsToTransfer) {
            attacker.removeEffect(effectInstance.getEffect());
            markSkippedEffectRescaling(attacker, effectInstance.getEffect());
            attacker.forceAddEffect(effectInstance, attacker);
        }
    }

    private static void amplifyHarmfulEffects(LivingEntity target) {
        List<MobEffectInstance> amplifiedEffects = new ArrayList<>();
        for (MobEffectInstance effectInstance : target.getActiveEffects()) {
            if (effectInstance.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                // Amplifier 0 becomes 1; the cap stops the increase at 255.
                int amplifiedLevel = Math.min(255, effectInstance.getAmplifier() + 1);
                amplifiedEffects.add(copyEffect(effectInstance, effectInstance.getDuration(), amplifiedLevel));
            }
        }

        if (amplifiedEffects.isEmpty()) {
            return;
        }

        for (MobEffectInstance effectInstance : amplifiedEffects) {
            target.removeEffect(effectInstance.getEffect());
        }

        // Only players get skip marks, because the Added handler queues effects for players only.
        for (MobEffectInstance effectInstance : amplifiedEffects) {
            if (target instanceof Player player) {
                markSkippedEffectRescaling(player, effectInstance.getEffect());
            }
            target.forceAddEffect(effectInstance, null);
        }
    }

    private static void applyHemorrhage(LivingEntity attacker, LivingEntity target) {
        // 200-tick duration at the default amplifier, credited to the attacker.
        target.addEffect(new MobEffectInstance(JupiterAttributesEffects.HEMORRHAGE, 200), attacker);
    }

    /**
     * Must be called before the effect is re-added, because the Added handler consumes the mark.
     */
    private static void markSkippedEffectRescaling(Player player, Holder<MobEffect> effect) {
        SKIPPED_EFFECT_RESCALING
                .computeIfAbsent(player, ignored -> new HashSet<>())
                .add(effect);
    }

    /**
     * Returns true only if the effect was marked, and removes both the mark and the player's set
     * once it is empty.
     */
    private static boolean consumeSkippedEffectRescaling(Player player, Holder<MobEffect> effect) {
        Set<Holder<MobEffect>> skippedEffects = SKIPPED_EFFECT_RESCALING.get(player);
        if (skippedEffects == null) {
            return false;
        }

        boolean removed = skippedEffects.remove(effect);
        if (skippedEffects.isEmpty()) {
            SKIPPED_EFFECT_RESCALING.remove(player);
        }

        return removed;
    }

    /**
     * Accessors for other classes in the package; when no use is recorded they report the item's
     * own use duration, so the base and scaled values then match.
     */
    static boolean hasScaledConsumableUse(Player player, UseAnim useAnimation) {
        ActiveItemUse activeItemUse = ACTIVE_ITEM_USES.get(player);
        return activeItemUse != null && activeItemUse.useAnimation() == useAnimation;
    }

    static int getBaseConsumableUseDuration(Player player) {
        ActiveItemUse activeItemUse = ACTIVE_ITEM_USES.get(player);
        return activeItemUse != null
                ? activeItemUse.baseDuration()
                : player.getUseItem().getUseDuration(player);
    }

    static int getScaledConsumableUseDuration(Player player) {
        ActiveItemUse activeItemUse = ACTIVE_ITEM_USES.get(player);
        return activeItemUse != null
                ? activeItemUse.scaledDuration()
                : player.getUseItem().getUseDuration(player);
    }

    /**
     * Non-positive durations are returned unchanged; a positive result is at least 1 tick and at
     * most Integer.MAX_VALUE. Example: 1 tick at 0.3 rounds to 0 and is raised to 1, while 200 at
     * 1.5 gives 300.
     */
    private static int scaleEffectDuration(int originalDuration, double multiplier) {
        if (originalDuration <= 0) {
            return originalDuration;
        }

        if (multiplier <= 0.0D) {
            return 0;
        }

        long scaledDuration = Math.round(originalDuration * multiplier);
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, scaledDuration));
    }

    /**
     * Unlike effect durations, this divides, because a higher speed means a shorter use.
     */
    private static int scaleUseDuration(int originalDuration, double multiplier) {
        if (originalDuration <= 0) {
            return originalDuration;
        }

        double clampedMultiplier = Math.max(multiplier, MIN_SPEED_MULTIPLIER);
        long scaledDuration = Math.round(originalDuration / clampedMultiplier);
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, scaledDuration));
    }

    // Copies through NBT so that any extra state of the instance is kept
    private static MobEffectInstance copyEffect(MobEffectInstance original, int duration, int amplifier) {
        // Duration and amplifier are overwritten in the saved tag before loading, so every other
        // field comes from the original; the constructor path runs only if saving gives no
        // compound tag or loading returns null.
        if (original.save() instanceof CompoundTag tag) {
            tag.putInt(DURATION_TAG, duration);
            tag.putInt(AMPLIFIER_TAG, amplifier);
            MobEffectInstance loaded = MobEffectInstance.load(tag);
            if (loaded != null) {
                loaded.copyBlendState(original);
                return loaded;
            }
        }

        MobEffectInstance fallback = new MobEffectInstance(
                original.getEffect(),
                duration,
                amplifier,
                original.isAmbient(),
                original.isVisible(),
                original.showIcon());
        fallback.copyBlendState(original);
        return fallback;
    }

    private static MobEffectInstance copyWithDuration(MobEffectInstance original, int duration) {
        return copyEffect(original, duration, original.getAmplifier());
    }

    /**
     * A tolerance of 1e-6 decides whether a multiplier counts as 1 and so skips all scaling.
     */
    private static boolean approximatelyEqual(double left, double right) {
        return Math.abs(left - right) < 0.000001D;
    }

    /**
     * Float version, used to match heal amounts against the prediction.
     */
    private static boolean approximatelyEqual(float left, float right) {
        return Math.abs(left - right) < 0.000001F;
    }

    private static boolean isConsumableAnimation(UseAnim useAnimation) {
        return useAnimation == UseAnim.EAT || useAnimation == UseAnim.DRINK;
    }

    /**
     * Duration before and after scaling for one eat or drink, plus its animation so the current
     * use can be checked against it.
     */
    private record ActiveItemUse(UseAnim useAnimation, int baseDuration, int scaledDuration) {
    }

    private record PendingEffectRescale(int baseDuration) {
    }

    /**
     * amount is the predicted heal; threshold is the food timer value the heal needs to reach.
     */
    private record PendingNaturalRegenHeal(float amount, int threshold) {
    }
}

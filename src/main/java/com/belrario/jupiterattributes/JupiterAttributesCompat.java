/*
 * Combines the mod's own player attributes with matching attributes from other mods into one
 * multiplier per stat. For each stat, the own attribute value (or a default when the player lacks
 * it) is added to a bonus summed over the other synced attributes that match. An attribute matches
 * when its id is listed in the config, its path is a known alias, or its path holds every word of
 * a token group. Each bonus is normalized first, so large values are read as percentages. Critical
 * damage starts from the event's vanilla multiplier, keeps a higher multiplier already on the
 * event unless it is far too large, then adds the own attribute's excess over 1.5.
 */
package com.belrario.jupiterattributes;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

public final class JupiterAttributesCompat {
	/**
	 * Vanilla critical multiplier; the own attribute contributes only its excess over this value.
	 */
	private static final double VANILLA_CRITICAL_DAMAGE = 1.5D;
	private static final double DEFAULT_MULTIPLIER = 1.0D;
	/**
	 * Bonuses of at least this magnitude are treated as percentages and divided by 100.
	 */
	private static final double LARGE_PERCENTAGE_THRESHOLD = 10.0D;
	/**
	 * When external attributes matched, an event multiplier more than this far above the computed
	 * one is discarded.
	 */
	private static final double SUSPICIOUS_CRITICAL_MULTIPLIER_MARGIN = 5.0D;

	private JupiterAttributesCompat() {
	}

	public static float getCriticalDamageMultiplier(Player player, CriticalHitEvent event) {
		double ownMultiplier = getOwnValue(player, JupiterAttributesRegistry.CRITICAL_DAMAGE, VANILLA_CRITICAL_DAMAGE);
		ExternalBonus externalBonus = getExternalBonus(
				player,
				JupiterAttributesRegistry.CRITICAL_DAMAGE,
				CompatibilityType.CRITICAL_DAMAGE,
				JupiterAttributesConfig.compatibleCriticalDamageAttributes()
		);
		// Example: vanilla 1.5, external bonus 0.25, event multiplier unchanged at 1.5 and own
		// value 1.8. Compatible is 1.75, preserved is max(1.5, 1.75) = 1.75, and final is 1.75 +
		// 0.3 = 2.05.
		double compatibleMultiplier = event.getVanillaMultiplier() + externalBonus.value();
		double preservedMultiplier = getPreservedCriticalMultiplier(event, compatibleMultiplier, externalBonus);
		double finalMultiplier = preservedMultiplier + (ownMultiplier - VANILLA_CRITICAL_DAMAGE);
		return (float) Math.max(0.0D, finalMultiplier);
	}

	public static double getEatSpeed(Player player) {
		return getCombinedMultiplier(
				player,
				JupiterAttributesRegistry.EAT_SPEED,
				DEFAULT_MULTIPLIER,
				CompatibilityType.EAT_SPEED,
				JupiterAttributesConfig.compatibleEatSpeedAttributes()
		);
	}

	public static double getDrinkSpeed(Player player) {
		return getCombinedMultiplier(
				player,
				JupiterAttributesRegistry.DRINK_SPEED,
				DEFAULT_MULTIPLIER,
				CompatibilityType.DRINK_SPEED,
				JupiterAttributesConfig.compatibleDrinkSpeedAttributes()
		);
	}

	public static double getPositiveEffectDuration(Player player) {
		return getCombinedMultiplier(
				player,
				JupiterAttributesRegistry.POSITIVE_EFFECT_DURATION,
				DEFAULT_MULTIPLIER,
				CompatibilityType.POSITIVE_EFFECT_DURATION,
				JupiterAttributesConfig.compatiblePositiveEffectDurationAttributes()
		);
	}

	public static double getNegativeEffectDuration(Player player) {
		return getCombinedMultiplier(
				player,
				JupiterAttributesRegistry.NEGATIVE_EFFECT_DURATION,
				DEFAULT_MULTIPLIER,
				CompatibilityType.NEGATIVE_EFFECT_DURATION,
				JupiterAttributesConfig.compatibleNegativeEffectDurationAttributes()
		);
	}

	public static double getNaturalRegeneration(Player player) {
		return getCombinedMultiplier(
				player,
				JupiterAttributesRegistry.NATURAL_REGENERATION,
				DEFAULT_MULTIPLIER,
				CompatibilityType.NATURAL_REGENERATION,
				JupiterAttributesConfig.compatibleNaturalRegenerationAttributes()
		);
	}

	private static double getCombinedMultiplier(
			Player player,
			Holder<Attribute> primaryAttribute,
			double defaultValue,
			CompatibilityType compatibilityType,
			List<String> configuredIds
	) {
		double ownValue = getOwnValue(player, primaryAttribute, defaultValue);
		ExternalBonus externalBonus = getExternalBonus(player, primaryAttribute, compatibilityType, configuredIds);
		// Clamped at zero, so large negative bonuses cannot yield a negative factor.
		return Math.max(0.0D, ownValue + externalBonus.value());
	}

	private static double getOwnValue(Player player, Holder<Attribute> primaryAttribute, double defaultValue) {
		return player.getAttributes().hasAttribute(primaryAttribute)
				? player.getAttributeValue(primaryAttribute)
				: defaultValue;
	}

	private static ExternalBonus getExternalBonus(
			Player player,
			Holder<Attribute> primaryAttribute,
			CompatibilityType compatibilityType,
			List<String> configuredIds
	) {
		double totalBonus = 0.0D;
		int matchedAttributes = 0;
		// Only syncable attributes are scanned; the player's other attributes are not considered.
		Collection<AttributeInstance> attributes = player.getAttributes().getSyncableAttributes();

		for (AttributeInstance attributeInstance : attributes) {
			Holder<Attribute> currentAttribute = attributeInstance.getAttribute();
			// The stat's own attribute is skipped so that it is not counted twice.
			if (currentAttribute.equals(primaryAttribute)) {
				continue;
			}

			ResourceLocation attributeId = currentAttribute.unwrapKey()
					.map(ResourceKey::location)
					.orElse(null);
			if (attributeId == null || !compatibilityType.matches(attributeId, configuredIds)) {
				continue;
			}

			// Counted even when its bonus is zero, so any match still enables the
			// oversized-multiplier check.
			matchedAttributes++;
			double bonus = compatibilityType.normalizeBonus(attributeInstance);
			if (!approximatelyEqual(bonus, 0.0D)) {
				totalBonus += bonus;
			}
		}

		return new ExternalBonus(totalBonus, matchedAttributes);
	}

	private static double getPreservedCriticalMultiplier(
			CriticalHitEvent event,
			double compatibleMultiplier,
			ExternalBonus externalBonus
	) {
		double currentMultiplier = event.getDamageMultiplier();

		// Example: compatible 1.75 and event 8.0 give 1.75 when something matched; with no match,
		// 8.0 is kept.
		if (externalBonus.hasMatches() && currentMultiplier > compatibleMultiplier + SUSPICIOUS_CRITICAL_MULTIPLIER_MARGIN) {
			return compatibleMultiplier;
		}

		return Math.max(currentMultiplier, compatibleMultiplier);
	}

	private static boolean approximatelyEqual(double left, double right) {
		return Math.abs(left - right) < 1.0E-6D;
	}

	private enum CompatibilityType {
		CRITICAL_DAMAGE(Set.of("critical_damage", "crit_damage"), Set.of("crit", "damage")),
		EAT_SPEED(Set.of("eat_speed", "eating_speed", "consume_speed", "consumption_speed"), Set.of("eat", "speed")),
		DRINK_SPEED(Set.of("drink_speed", "drinking_speed", "beverage_speed"), Set.of("drink", "speed")),
		POSITIVE_EFFECT_DURATION(
				Set.of("positive_effect_duration", "beneficial_effect_duration", "buff_duration"),
				Set.of("positive", "duration"),
				Set.of("beneficial", "duration"),
				Set.of("buff", "duration")
		),
		NEGATIVE_EFFECT_DURATION(
				Set.of("negative_effect_duration", "harmful_effect_duration", "debuff_duration"),
				Set.of("negative", "duration"),
				Set.of("harmful", "duration"),
				Set.of("debuff", "duration")
		),
		NATURAL_REGENERATION(
				Set.of("natural_regeneration", "natural_regen", "health_regeneration", "life_regeneration"),
				Set.of("natural", "regen"),
				Set.of("natural", "regeneration"),
				Set.of("health", "regeneration"),
				Set.of("life", "regeneration")
		);

		private final Set<String> exactPaths;
		private final List<Set<String>> tokenGroups;

		CompatibilityType(Set<String> exactPaths, Set<String>... tokenGroups) {
			this.exactPaths = exactPaths;
			this.tokenGroups = List.of(tokenGroups);
		}

		/**
		 * Configured ids are compared with the full namespaced id exactly and case-sensitively;
		 * after that, the lowercased path is checked against the aliases and then against the
		 * token groups.
		 */
		private boolean matches(ResourceLocation attributeId, List<String> configuredIds) {
			String fullId = attributeId.toString();
			for (String configuredId : configuredIds) {
				if (fullId.equals(configuredId)) {
					return true;
				}
			}

			String path = attributeId.getPath().toLowerCase(Locale.ROOT);
			if (this.exactPaths.contains(path)) {
				return true;
			}

			for (Set<String> tokenGroup : this.tokenGroups) {
				if (containsAllTokens(path, tokenGroup)) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Examples: base 1 and value 26 give raw 25, read as 0.25; base 0 and value 15 give 0.15;
		 * base 1 and value 1.3 give 0.3; base 0 and value 0.2 give 0.2.
		 */
		private double normalizeBonus(AttributeInstance attributeInstance) {
			double baseValue = attributeInstance.getBaseValue();
			double totalValue = attributeInstance.getValue();
			double rawBonus = totalValue - baseValue;

			if (Math.abs(rawBonus) >= LARGE_PERCENTAGE_THRESHOLD) {
				return rawBonus / 100.0D;
			}

			if (approximatelyEqual(baseValue, 0.0D)) {
				if (Math.abs(totalValue) >= LARGE_PERCENTAGE_THRESHOLD) {
					return totalValue / 100.0D;
				}

				return totalValue;
			}

			return rawBonus;
		}

		/**
		 * Uses substring checks, so tokens may appear in any order and inside longer words, such
		 * as "regen" within "regeneration".
		 */
		private static boolean containsAllTokens(String path, Set<String> tokens) {
			for (String token : tokens) {
				if (!path.contains(token)) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Holds the summed bonus and the number of matched attributes, including matches whose bonus
	 * is zero.
	 */
	private record ExternalBonus(double value, int matchedAttributes) {
		private boolean hasMatches() {
			return this.matchedAttributes > 0;
		}
	}
}

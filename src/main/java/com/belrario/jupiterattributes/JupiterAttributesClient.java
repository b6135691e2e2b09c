/*
 * Gives every eat or drink item not already claimed by another client extension a first-person
 * hand pose that follows the player's scaled consume duration. The item registry is scanned once
 * at registration, and one shared extension is attached to all matches. While rendering, the
 * extension applies only to the stack actually in use, in the arm that holds it. It maps the real
 * remaining ticks onto the base duration, bobs and swings the item by that virtual progress, then
 * adds the usual arm offset.
 */
package com.belrario.jupiterattributes;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

final class JupiterAttributesClient {
	/**
	 * Returning true replaces the default hand transform; returning false leaves the default in
	 * place.
	 */
	private static final IClientItemExtensions CONSUMABLE_HAND_TRANSFORM = new IClientItemExtensions() {
		@Override
		public boolean applyForgeHandTransform(
				PoseStack poseStack,
				LocalPlayer player,
				HumanoidArm arm,
				ItemStack stack,
				float partialTick,
				float equippedProgress,
				float swingProgress
		) {
			UseAnim useAnimation = stack.getUseAnimation();
			if (!JupiterAttributesEvents.hasScaledConsumableUse(player, useAnimation)
					|| !player.isUsingItem()
					|| player.getUseItemRemainingTicks() <= 0
					|| !ItemStack.isSameItemSameComponents(player.getUseItem(), stack)
					|| arm != getUsedArm(player)) {
				return false;
			}

			int baseDuration = JupiterAttributesEvents.getBaseConsumableUseDuration(player);
			int scaledDuration = JupiterAttributesEvents.getScaledConsumableUseDuration(player);
			// Both durations are used as divisors below.
			if (baseDuration <= 0 || scaledDuration <= 0) {
				return false;
			}

			applyScaledConsumeTransform(
					poseStack,
					partialTick,
					arm,
					player.getUseItemRemainingTicks(),
					baseDuration,
					scaledDuration
			);
			applyItemArmTransform(poseStack, arm, equippedProgress);
			return true;
		}
	};

	private JupiterAttributesClient() {
	}

	static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
		Item[] consumableItems = BuiltInRegistries.ITEM.stream()
				.filter(item -> isConsumableAnimation(item.getDefaultInstance().getUseAnimation()))
				.filter(item -> !event.isItemRegistered(item))
				.toArray(Item[]::new);
		if (consumableItems.length > 0) {
			event.registerItem(CONSUMABLE_HAND_TRANSFORM, consumableItems);
		}
	}

	private static void applyScaledConsumeTransform(
			PoseStack poseStack,
			float partialTick,
			HumanoidArm arm,
			int remainingUseTicks,
			int baseDuration,
			int scaledDuration
	) {
		// Maps real remaining ticks onto the base timeline. With base 32, scaled 16, 8 ticks left
		// and partial 0, remaining is 9 and virtual is 18, so normalized is 0.5625: the bob
		// applies and progress is almost 1.
		float remaining = remainingUseTicks - partialTick + 1.0F;
		float virtualRemaining = remaining * baseDuration / scaledDuration;
		float normalizedRemaining = Mth.clamp(virtualRemaining / baseDuration, 0.0F, 1.0F);

		if (normalizedRemaining < 0.8F) {
			float bobbing = Mth.abs(Mth.cos(virtualRemaining / 4.0F * (float) Math.PI) * 0.1F);
			poseStack.translate(0.0F, bobbing, 0.0F);
		}

		// The 27th power keeps progress near 0 at the start and near 1 soon after; for example,
		// 0.9 gives about 0.94.
		float consumeProgress = 1.0F - (float) Math.pow(normalizedRemaining, 27.0);
		// Mirrors the x offset and the y and z rotations for the left arm.
		int direction = arm == HumanoidArm.RIGHT ? 1 : -1;
		poseStack.translate(consumeProgress * 0.6F * direction, consumeProgress * -0.5F, 0.0F);
		poseStack.mulPose(Axis.YP.rotationDegrees(direction * consumeProgress * 90.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(consumeProgress * 10.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(direction * consumeProgress * 30.0F));
	}

	private static void applyItemArmTransform(PoseStack poseStack, HumanoidArm arm, float equippedProgress) {
		int direction = arm == HumanoidArm.RIGHT ? 1 : -1;
		poseStack.translate(direction * 0.56F, -0.52F + equippedProgress * -0.6F, -0.72F);
	}

	/**
	 * The main hand maps to the main arm and the off hand to the other arm, so left-handed players
	 * are covered.
	 */
	private static HumanoidArm getUsedArm(LocalPlayer player) {
		return player.getUsedItemHand() == InteractionHand.MAIN_HAND
				? player.getMainArm()
				: player.getMainArm().getOpposite();
	}

	private static boolean isConsumableAnimation(UseAnim useAnimation) {
		return useAnimation == UseAnim.EAT || useAnimation == UseAnim.DRINK;
	}
}

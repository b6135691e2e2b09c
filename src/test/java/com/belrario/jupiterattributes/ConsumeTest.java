/*
 * Checks how the eat-speed and drink-speed attributes, and another mod's consume-speed attribute,
 * scale the use time of food and drinks, read back as the remaining use ticks right after use
 * starts. It also runs server-side and client-side players on two threads at once to check the
 * scaled duration recorded for each. Finally it checks the client hand transform the mod registers
 * for consumables no other mod claimed, and that the transform stops once use ends.
 */
package com.belrario.jupiterattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import example.ExampleHost;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

class ConsumeTest {
    private static Holder<Attribute> consumeSpeed;

    @BeforeAll
    static void start() {
        TestGame.start(null);
        consumeSpeed = TestGame.otherModAttribute("consume_speed");
    }

    /**
     * Right after use starts, the remaining ticks equal the whole use duration, already scaled.
     */
    private static int useTicks(Player player, Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        return player.getUseItemRemainingTicks();
    }

    @Test
    void eatAndDrinkSpeedScaleTheUseDuration() {
        Player player = new Player(new Level(false));
        TestGame.setBase(player, JupiterAttributesRegistry.EAT_SPEED, 2.0D);
        // Bread takes 32 ticks at default speed (see the unmodified player below); eat speed 2
        // halves it to 16.
        assertEquals(16, useTicks(player, Items.BREAD));

        player = new Player(new Level(false));
        TestGame.setBase(player, JupiterAttributesRegistry.DRINK_SPEED, 0.5D);
        // Drink speed 0.5 doubles the potion's 32 ticks to 64, while bread on a player with
        // default speeds stays at 32.
        assertEquals(64, useTicks(player, Items.POTION));
        assertEquals(32, useTicks(new Player(new Level(false)), Items.BREAD));
    }

    @Test
    void compatibleSpeedAddsAndZeroSpeedIsFloored() {
        Player player = new Player(new Level(false));
        // Matched by its exact path, consume_speed.
        player.getAttributes().getInstance(consumeSpeed).addModifier(1.0D);
        // Default eat speed 1 plus the compatible 1.0 gives 2, halving 32 to 16.
        assertEquals(16, useTicks(player, Items.BREAD));

        player = new Player(new Level(false));
        TestGame.setBase(player, JupiterAttributesRegistry.EAT_SPEED, 0.0D);
        // Speed 0 is not divided by; the expected count equals 32 / 0.0001 = 320000, a floor of
        // 0.0001 on the speed.
        assertEquals(320000, useTicks(player, Items.BREAD));
    }

    @Test
    void clientAndServerPlayersEatAtTheSameMoment() throws InterruptedException {
        // 5000 players per side; row 0 is the server side, row 1 the client side.
        Player[][] players = new Player[2][5000];
        Thread[] sides = new Thread[2];
        for (int side = 0; side < 2; side++) {
            Player[] sidePlayers = players[side];
            boolean clientSide = side == 1;
            // Each thread builds its own players and starts them eating, so both sides reach the
            // mod's duration records concurrently.
            sides[side] = new Thread(() -> {
                for (int i = 0; i < sidePlayers.length; i++) {
                    sidePlayers[i] = new Player(new Level(clientSide));
                    TestGame.setBase(sidePlayers[i], JupiterAttributesRegistry.EAT_SPEED, 2.0D);
                    useTicks(sidePlayers[i], Items.BREAD);
                }
            });
            sides[side].start();
        }
        for (Thread thread : sides) {
            // Waits at most 10 seconds per thread so a hang cannot stall the test run.
            thread.join(10000L);
        }
        for (Player[] sidePlayers : players) {
            for (Player player : sidePlayers) {
                // Every player on both sides must report the halved 16 ticks, so one side's
                // records did not overwrite the other's.
                assertEquals(16, JupiterAttributesEvents.getScaledConsumableUseDuration(player));
            }
        }
    }

    @Test
    void handAnimationFollowsTheScaledDurationForUnclaimedConsumables() {
        // An empty extension registered for the potion before the mod sees the event, as if
        // another mod had claimed it.
        IClientItemExtensions otherMods = new IClientItemExtensions() {
        };
        RegisterClientExtensionsEvent extensions = new RegisterClientExtensionsEvent();
        extensions.registerItem(otherMods, Items.POTION);
        ExampleHost.MOD_BUS.post(extensions);
        // The mod leaves the claimed potion alone, adds nothing for the non-consumable stick, and
        // has registered its own transform for bread.
        assertSame(otherMods, extensions.getItemExtension(Items.POTION));
        assertNull(extensions.getItemExtension(Items.STICK));
        IClientItemExtensions eatTransform = extensions.getItemExtension(Items.BREAD);

        LocalPlayer player = new LocalPlayer(new Level(true));
        TestGame.setBase(player, JupiterAttributesRegistry.EAT_SPEED, 2.0D);
        assertEquals(16, useTicks(player, Items.BREAD));
        // At the start of the halved use the food is still at rest: only the arm transform applies.
        PoseStack poseStack = new PoseStack();
        // At the start of the halved use, the right arm is moved and true is returned; the
        // expected translation (0.56, -0.52, -0.72) is that arm offset alone.
        assertTrue(eatTransform.applyForgeHandTransform(poseStack, player, HumanoidArm.RIGHT, player.getUseItem(), 0.5F, 0.0F, 0.0F));
        Vector3f translation = poseStack.pose().getTranslation(new Vector3f());
        assertEquals(0.56F, translation.x, 1.0E-4F);
        assertEquals(-0.52F, translation.y, 1.0E-4F);
        assertEquals(-0.72F, translation.z, 1.0E-4F);
        // The left arm is not the using arm, so nothing is applied and false comes back.
        assertFalse(eatTransform.applyForgeHandTransform(new PoseStack(), player, HumanoidArm.LEFT, player.getUseItem(), 0.5F, 0.0F, 0.0F));

        // Stopping use clears the record, so the same right-arm call now applies nothing.
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, player.getUseItem(), 16));
        assertFalse(eatTransform.applyForgeHandTransform(new PoseStack(), player, HumanoidArm.RIGHT, player.getUseItem(), 0.5F, 0.0F, 0.0F));
    }
}

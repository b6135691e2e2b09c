// Stand-in for Minecraft's LivingEntity: health, active effects (each change posts MobEffectEvent.Added first,
// as the game does), held items, armor and item use (startUsingItem posts LivingEntityUseItemEvent.Start).
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private final ItemStack[] armor = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    public LivingEntity(Level level) {
        this(level, List.of());
    }

    protected LivingEntity(Level level, Collection<Holder<Attribute>> attributes) {
        super(level);
        this.attributes = new AttributeMap(attributes);
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isHurt() {
        // Compares with a fixed 20, not the maximum health attribute the game uses.
        return health > 0.0F && health < 20.0F;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // No MobEffectEvent.Remove is posted, unlike the game, where it can cancel removal.
        return activeEffects.remove(effect) != null;
    }

    /** Keeps the stronger effect, or at equal strength the longer one. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        // No applicability check runs, and a winning effect replaces the old instance; the game
        // merges it into the old one, keeping a weaker effect hidden.
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public void forceAddEffect(MobEffectInstance effect, Entity source) {
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, activeEffects.get(effect.getEffect()), effect, source));
        activeEffects.put(effect.getEffect(), effect);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public Iterable<ItemStack> getArmorSlots() {
        return Arrays.asList(armor);
    }

    public void setArmor(int slot, ItemStack stack) {
        armor[slot] = stack;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        int duration = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this))).getDuration();
        if (duration < 0) {
            return;
        }
        useItem = stack;
        usedHand = hand;
        // Nothing counts these ticks down or clears useItem, so use never ends; the game ticks and
        // finishes it.
        useItemRemaining = duration;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }
}

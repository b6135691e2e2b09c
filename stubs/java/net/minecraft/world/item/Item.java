// Stand-in for Minecraft's Item: its use animation and use duration.
package net.minecraft.world.item;

public class Item {
    private final UseAnim useAnimation;
    private final int useDuration;

    /**
     * Minecraft builds Items from Item.Properties instead.
     */
    public Item(UseAnim useAnimation, int useDuration) {
        this.useAnimation = useAnimation;
        this.useDuration = useDuration;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    UseAnim getUseAnimation() {
        return useAnimation;
    }

    int getUseDuration() {
        return useDuration;
    }
}

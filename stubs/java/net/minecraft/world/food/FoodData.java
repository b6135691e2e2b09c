// Stand-in for Minecraft's FoodData: food level, saturation and the regeneration timer, which the mod's
// access transformer makes public.
package net.minecraft.world.food;

public class FoodData {
    public int tickTimer;
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}

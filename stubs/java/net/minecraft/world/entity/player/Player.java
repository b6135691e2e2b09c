// Stand-in for Minecraft's Player: a living entity built with the attributes added for EntityType.PLAYER,
// and food data.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    public Player(Level level) {
        super(level, EntityType.PLAYER.attributes);
    }

    public FoodData getFoodData() {
        return foodData;
    }
}

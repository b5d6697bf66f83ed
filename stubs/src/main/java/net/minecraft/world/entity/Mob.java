// Stand-in for Minecraft's Mob: can be converted into another mob that takes its place.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(Level level) {
        super(level);
    }

    protected <T extends Mob> T convertTo(T converted) {
        discard();
        ((ServerLevel) level()).addFreshEntity(converted);
        return converted;
    }
}

// Stand-in for Minecraft's MemoryModuleType: the brain memories the mod reads.
package net.minecraft.world.entity.ai.memory;

/**
 * JOB_SITE holds a String here, where Minecraft's holds a GlobalPos.
 */
public final class MemoryModuleType<U> {
    /** Where the villager's job site block stands. */
    public static final MemoryModuleType<String> JOB_SITE = new MemoryModuleType<>();
}

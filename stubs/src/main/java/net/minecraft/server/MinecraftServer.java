// Stand-in for Minecraft's MinecraftServer: a tick counter and one level.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Ticks one level only; Minecraft ticks every level each server tick.
     */
    public void tickServer() {
        tickCount++;
        overworld.tick();
    }
}

// Stand-in for Minecraft's ServerLevel: the server's world and its entities, ticked with the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    /**
     * Always adds, with no duplicate or UUID check, unlike Minecraft, which can refuse an entity.
     */
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void tick() {
        entities.removeIf(entity -> !entity.isAlive());
        List.copyOf(entities).forEach(Entity::tick);
    }
}

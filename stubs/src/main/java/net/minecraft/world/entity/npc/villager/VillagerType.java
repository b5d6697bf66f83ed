// Stand-in for Minecraft's VillagerType (biome variant).
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class VillagerType {
    public static final Holder<VillagerType> PLAINS = new Holder<>(
            new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "plains")), new VillagerType());
}

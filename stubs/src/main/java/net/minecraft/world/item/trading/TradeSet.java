// Stand-in for Minecraft's trade set registry: the trades a profession may offer at a level, and how many are picked.
package net.minecraft.world.item.trading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TradeSet(int amount, List<MerchantOffer> offers) {
    private static final Map<ResourceKey<TradeSet>, TradeSet> REGISTRY = new HashMap<>();

    public static ResourceKey<TradeSet> register(String path, int amount, MerchantOffer... offers) {
        ResourceKey<TradeSet> key = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", path));
        REGISTRY.put(key, new TradeSet(amount, List.of(offers)));
        return key;
    }

    public static TradeSet get(ResourceKey<TradeSet> key) {
        return REGISTRY.get(key);
    }
}

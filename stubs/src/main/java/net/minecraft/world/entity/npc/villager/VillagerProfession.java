// Stand-in for Minecraft's VillagerProfession: a few professions with trade sets for levels 1..5, and "none" without trades.
package net.minecraft.world.entity.npc.villager;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.TradeSet;

import org.jspecify.annotations.Nullable;

/**
 * Only none, farmer and fisherman exist here, while Minecraft has more professions, such as
 * librarian.
 */
public final class VillagerProfession {
    public static final Holder<VillagerProfession> NONE = register("none", Map.of());
    public static final Holder<VillagerProfession> FARMER = register("farmer", Map.of(
            1, TradeSet.register("farmer/1", 2, buy(20, "wheat", 2), buy(26, "potato", 2), buy(22, "carrot", 2),
                    buy(15, "beetroot", 2), sell(1, 6, "bread", 1)),
            2, TradeSet.register("farmer/2", 2, buy(6, "pumpkin", 10), sell(1, 4, "pumpkin_pie", 5),
                    sell(1, 4, "apple", 5)),
            3, TradeSet.register("farmer/3", 2, buy(4, "melon", 20), sell(3, 18, "cookie", 10), sell(1, 1, "cake", 10)),
            4, TradeSet.register("farmer/4", 2, sell(1, 1, "suspicious_stew", 15), sell(1, 1, "cake", 15),
                    sell(4, 3, "glistering_melon_slice", 15)),
            5, TradeSet.register("farmer/5", 2, sell(3, 3, "golden_carrot", 30), sell(4, 3, "glistering_melon_slice", 30),
                    sell(5, 1, "golden_apple", 30))));
    public static final Holder<VillagerProfession> FISHERMAN = register("fisherman", Map.of(
            1, TradeSet.register("fisherman/1", 2, buy(20, "string", 2), buy(10, "coal", 2), sell(1, 6, "cooked_cod", 1),
                    sell(3, 1, "cod_bucket", 1)),
            2, TradeSet.register("fisherman/2", 2, buy(15, "cod", 10), sell(1, 6, "cooked_salmon", 5), sell(2, 1, "campfire", 5)),
            3, TradeSet.register("fisherman/3", 2, buy(13, "salmon", 20), sell(8, 1, "fishing_rod", 10), buy(6, "tropical_fish", 20)),
            4, TradeSet.register("fisherman/4", 2, buy(4, "pufferfish", 30), buy(1, "oak_boat", 30), buy(1, "spruce_boat", 30)),
            5, TradeSet.register("fisherman/5", 1, buy(1, "birch_boat", 30), buy(1, "jungle_boat", 30))));

    private final Map<Integer, ResourceKey<TradeSet>> trades;

    private VillagerProfession(Map<Integer, ResourceKey<TradeSet>> trades) {
        this.trades = trades;
    }

    private static Holder<VillagerProfession> register(String name, Map<Integer, ResourceKey<TradeSet>> trades) {
        return new Holder<>(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", name)), new VillagerProfession(trades));
    }

    private static MerchantOffer buy(int count, String item, int xp) {
        return new MerchantOffer(new ItemStack(item, count), ItemStack.EMPTY, new ItemStack("emerald", 1), 0, 16, xp);
    }

    private static MerchantOffer sell(int emeralds, int count, String item, int xp) {
        return new MerchantOffer(new ItemStack("emerald", emeralds), ItemStack.EMPTY, new ItemStack(item, count), 0, 12, xp);
    }

    /** The trade set for a villager level, or null when the profession trades nothing at it. */
    public @Nullable ResourceKey<TradeSet> getTrades(int level) {
        return trades.get(level);
    }
}

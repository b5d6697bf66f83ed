// Stand-in for Minecraft's MerchantOffer: what a trade costs, what it gives, its uses and XP.
package net.minecraft.world.item.trading;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    public ItemStack getCostA() {
        return costA;
    }

    public ItemStack getCostB() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getXp() {
        return xp;
    }

    public void increaseUses() {
        uses++;
    }

    public MerchantOffer copy() {
        return new MerchantOffer(costA, costB, result, uses, maxUses, xp);
    }

    /** The fields in save and wire order: the three stacks as id and count, then uses, max uses and XP. */
    List<Object> fields() {
        return List.of(costA.item(), costA.count(), costB.item(), costB.count(), result.item(), result.count(), uses, maxUses, xp);
    }

    static MerchantOffer of(List<?> fields) {
        return new MerchantOffer(stack(fields, 0), stack(fields, 2), stack(fields, 4),
                (Integer) fields.get(6), (Integer) fields.get(7), (Integer) fields.get(8));
    }

    private static ItemStack stack(List<?> fields, int index) {
        return new ItemStack((String) fields.get(index), (Integer) fields.get(index + 1));
    }

    @Override
    public String toString() {
        return costA + (costB.isEmpty() ? "" : " + " + costB) + " -> " + result;
    }
}

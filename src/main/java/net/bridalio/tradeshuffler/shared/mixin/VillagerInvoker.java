/*
 * Casting a Villager to this interface lets other code call its private updateSpecialPrices
 * method, which Mixin binds by name.
 */
package net.bridalio.tradeshuffler.shared.mixin;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes {@code Villager#updateSpecialPrices(Player)}. */
@Mixin(Villager.class)
public interface VillagerInvoker {
    @Invoker("updateSpecialPrices")
    void tradeshuffler$invokeUpdateSpecialPrices(Player player);
}

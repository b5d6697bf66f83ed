// Stand-in for Minecraft's MerchantContainer: the payment and result slots of a trade (not modelled).
package net.minecraft.world.inventory;

public class MerchantContainer {
}

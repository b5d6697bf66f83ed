// Stand-in for Minecraft's ConversionParams: how a mob conversion was made (nothing varies in the stand-in game).
package net.minecraft.world.entity;

public record ConversionParams() {
}

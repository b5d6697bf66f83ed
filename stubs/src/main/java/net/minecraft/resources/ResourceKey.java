// Stand-in for Minecraft's ResourceKey: the identifier of a registry entry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}

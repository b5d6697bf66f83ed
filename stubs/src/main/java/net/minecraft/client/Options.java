// Stand-in for Minecraft's Options: the key mappings (as listed in Controls).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}

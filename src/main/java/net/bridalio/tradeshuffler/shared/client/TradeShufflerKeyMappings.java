/*
 * Holds the one shuffle key mapping, which is built when a category is supplied and can then be
 * read back.
 */
package net.bridalio.tradeshuffler.shared.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class TradeShufflerKeyMappings {
    public static final Identifier CATEGORY_ID = Identifier.fromNamespaceAndPath("tradeshuffler", "tradeshuffler");
    private static final String SHUFFLE_TRANSLATION_KEY = "key.tradeshuffler.shuffle";

    /**
     * Stays null until createShuffle runs, and each later call replaces the stored mapping.
     */
    private static @Nullable KeyMapping shuffle;

    private TradeShufflerKeyMappings() {
    }

    public static KeyMapping createShuffle(KeyMapping.Category category) {
        shuffle = new KeyMapping(
                SHUFFLE_TRANSLATION_KEY,
                InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(),
                category
        );
        return shuffle;
    }

    /**
     * Returns null if createShuffle has not been called yet.
     */
    public static @Nullable KeyMapping shuffle() {
        return shuffle;
    }
}

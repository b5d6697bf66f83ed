/*
 * Turns update-check results into chat lines for the local player. displayProviderLine looks up
 * one provider's release in the status. A missing release produces a gray error line only when the
 * status records an error for that provider, and otherwise prints nothing. A found release prints
 * the provider label and version, plus a clickable link when parseUri accepts its URL.
 */
package net.bridalio.tradeshuffler.shared.client;

import java.net.URI;
import java.net.URISyntaxException;

import net.bridalio.tradeshuffler.common.core.TradeShufflerTextKeys;
import net.bridalio.tradeshuffler.common.update.ProviderRelease;
import net.bridalio.tradeshuffler.common.update.TradeShufflerUpdateService;
import net.bridalio.tradeshuffler.common.update.UpdateProvider;
import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class ClientMessages {

    private ClientMessages() {
    }

    public static void sendChat(LocalPlayer player, Component message) {
        // A null player or message is dropped silently, so callers need not check either one.
        if (player == null || message == null) {
            return;
        }
        player.sendSystemMessage(message);
    }

    public static void displayProviderLine(LocalPlayer player, TradeShufflerUpdateService.UpdateStatus status,
            UpdateProvider provider) {
        ProviderRelease release = status.releases().get(provider);
        if (release == null) {
            if (status.errors().containsKey(provider)) {
                sendChat(player, Component.translatable(
                        TradeShufflerTextKeys.UPDATE_PROVIDER_ERROR,
                        provider.label()
                ).withStyle(ChatFormatting.GRAY));
            }
            return;
        }

        MutableComponent line = Component.translatable(
                TradeShufflerTextKeys.UPDATE_PROVIDER_OK,
                provider.label(),
                release.version()
        ).append(Component.literal(" ")).withStyle(ChatFormatting.GRAY);
        URI uri = parseUri(release.url());
        if (uri != null) {
            line = line.append(Component.literal("[" + release.url() + "]").withStyle(style -> style
                    .withColor(ChatFormatting.AQUA)
                    .withUnderlined(true)
                    .withClickEvent(new ClickEvent.OpenUrl(uri))));
        }
        sendChat(player, line);
    }

    private static URI parseUri(String url) {
        if (url == null || url.isBlank()) {
            return null;
        }
        try {
            URI uri = new URI(url);
            // The comparison ignores case, so "HTTPS" passes. A URI without a scheme has a null
            // scheme, which equalsIgnoreCase rejects.
            return "https".equalsIgnoreCase(uri.getScheme()) ? uri : null;
        } catch (URISyntaxException exception) {
            return null;
        }
    }
}

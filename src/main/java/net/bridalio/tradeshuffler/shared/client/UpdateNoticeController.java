/*
 * Runs an optional update check off the calling thread and holds any found update until a player
 * exists to show it to. scheduleUpdateCheck captures the Minecraft version and channel, queries
 * TradeShufflerUpdateService in an async task, logs per-provider errors and stores the status only
 * when it reports an update. flushPendingUpdateMessage posts an update-available chat line plus
 * one line per UpdateProvider, then clears the stored status. The volatile field is the only state
 * shared between the background task and the caller of flush.
 */
package net.bridalio.tradeshuffler.shared.client;

import com.mojang.logging.LogUtils;

import java.util.concurrent.CompletableFuture;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.config.UpdateChannel;
import net.bridalio.tradeshuffler.common.core.TradeShufflerTextKeys;
import net.bridalio.tradeshuffler.common.update.ModLoader;
import net.bridalio.tradeshuffler.common.update.TradeShufflerUpdateService;
import net.bridalio.tradeshuffler.common.update.TradeShufflerUpdateService.UpdateStatus;
import net.bridalio.tradeshuffler.common.update.UpdateProvider;
import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public final class UpdateNoticeController {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Volatile so the write from the async task is visible to whichever thread calls flush; null
     * means nothing to announce.
     */
    private volatile UpdateStatus pendingUpdateStatus;

    public void scheduleUpdateCheck(TradeShufflerClientConfig config, ModLoader loader, String currentVersion) {
        if (config == null || !config.updateCheckEnabled()) {
            return;
        }
        if (currentVersion == null || currentVersion.isBlank()) {
            LOGGER.info("Update check skipped: mod version unknown");
            return;
        }
        // Read before going async, so the task works with values captured at scheduling time.
        String minecraftVersion = SharedConstants.getCurrentVersion().name();
        UpdateChannel updateChannel = config.updateChannel();
        CompletableFuture.runAsync(() -> {
            UpdateStatus status = TradeShufflerUpdateService.checkForUpdates(
                    currentVersion,
                    minecraftVersion,
                    updateChannel,
                    loader
            );
            status.errors().forEach((provider, reason) -> LOGGER.info("Update check: {} unavailable ({})", provider.label(), reason));
            if (status.hasUpdate()) {
                this.pendingUpdateStatus = status;
            }
        }).exceptionally(error -> {
            LOGGER.warn("Update check failed", error);
            return null;
        });
    }

    public void flushPendingUpdateMessage(Minecraft minecraft) {
        UpdateStatus status = this.pendingUpdateStatus;
        // Without a player the status is kept, so a later call can still deliver it.
        if (status == null || !status.hasUpdate() || minecraft == null || minecraft.player == null) {
            return;
        }

        LocalPlayer player = minecraft.player;
        ClientMessages.sendChat(player, Component.translatable(
                TradeShufflerTextKeys.UPDATE_AVAILABLE,
                status.currentVersion(),
                status.latestVersion()
        ).withStyle(ChatFormatting.WHITE));

        for (UpdateProvider provider : UpdateProvider.values()) {
            ClientMessages.displayProviderLine(player, status, provider);
        }

        // Cleared only after sending, so each stored status is announced once.
        this.pendingUpdateStatus = null;
    }
}

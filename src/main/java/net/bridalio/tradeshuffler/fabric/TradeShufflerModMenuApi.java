/*
 * Supplies Mod Menu with a factory that opens the shared trade-shuffler config screen.
 */
package net.bridalio.tradeshuffler.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.bridalio.tradeshuffler.shared.client.TradeShufflerConfigScreen;

public final class TradeShufflerModMenuApi implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu calls the constructor with the parent screen.
        return TradeShufflerConfigScreen::new;
    }
}

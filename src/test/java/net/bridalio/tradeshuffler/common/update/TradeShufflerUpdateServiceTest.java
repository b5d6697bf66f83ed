/*
 * Checks that toStatus fills in each provider's release link. A release with a null url gets the
 * trimmed page url from UpdateSources, while a release with its own url keeps it.
 */
package net.bridalio.tradeshuffler.common.update;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import net.bridalio.tradeshuffler.common.facade.UpdateFacade;

import org.junit.jupiter.api.Test;

class TradeShufflerUpdateServiceTest {
    @Test
    void releaseWithoutUrlLinksTheBundledPage() {
        UpdateFacade.UpdateCheckResult result = new UpdateFacade.UpdateCheckResult("1.0.0", "1.2.0",
                Map.of(UpdateProvider.MODRINTH, new ProviderRelease("1.2.0", null),
                        UpdateProvider.CURSEFORGE, new ProviderRelease("1.2.0", "https://files.example/1.2.0.jar")), Map.of());
        // The page url has spaces around it, and they must be trimmed in the result.
        TradeShufflerUpdateService.UpdateStatus status = TradeShufflerUpdateService.toStatus(result,
                new TradeShufflerUpdateService.UpdateSources(" https://modrinth.com/mod/tradeshuffler ", "tradeshuffler", "", ""));
        assertEquals("https://modrinth.com/mod/tradeshuffler", status.releases().get(UpdateProvider.MODRINTH).url());
        assertEquals("https://files.example/1.2.0.jar", status.releases().get(UpdateProvider.CURSEFORGE).url());
    }
}

/*
 * Checks for newer mod releases using project ids and page links read from a bundled properties
 * resource. checkForUpdates loads those sources and returns a not-configured status when neither
 * project id is set. Otherwise it calls UpdateFacade.check and converts the result through
 * toStatus, which fills any missing release link from that provider's configured page URL.
 * UpdateStatus keeps unmodifiable copies of the release and error maps.
 */
package net.bridalio.tradeshuffler.common.update;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import net.bridalio.tradeshuffler.common.config.UpdateChannel;
import net.bridalio.tradeshuffler.common.facade.UpdateFacade;

public final class TradeShufflerUpdateService {
	private static final String UPDATE_SOURCES_RESOURCE = "tradeshuffler-update-sources.properties";

	private TradeShufflerUpdateService() {
	}

	public static UpdateStatus checkForUpdates(
			String currentVersion,
			String minecraftVersion,
			UpdateChannel updateChannel,
			ModLoader loader
	) {
		UpdateSources sources = loadBundledSources();
		// When both ids are blank the facade is not called and the status carries null versions
		// and empty maps.
		if (isBlank(sources.modrinthProjectId()) && isBlank(sources.curseforgeProjectId())) {
			return UpdateStatus.notConfigured();
		}

		UpdateFacade.UpdateCheckResult result = UpdateFacade.check(
				currentVersion,
				minecraftVersion,
				updateChannel,
				loader,
				sources.modrinthProjectId(),
				sources.curseforgeProjectId()
		);

		return toStatus(result, sources);
	}

	static UpdateStatus toStatus(UpdateFacade.UpdateCheckResult result, UpdateSources sources) {
		Map<UpdateProvider, ProviderRelease> releases = new EnumMap<>(UpdateProvider.class);
		result.releases().forEach((provider, release) -> releases.put(
				provider,
				new ProviderRelease(
						release.version(),
						release.url() != null ? release.url() : sources.pageUrl(provider)
				)
		));
		return new UpdateStatus(result.currentVersion(), result.latestVersion(), releases, result.errors());
	}

	private static boolean isBlank(String value) {
		return value == null || value.isBlank();
	}

	private static UpdateSources loadBundledSources() {
		Properties props = new Properties();
		// A missing resource and a read failure both give empty sources, which checkForUpdates
		// then reports as not configured.
		try (InputStream in = TradeShufflerUpdateService.class.getClassLoader().getResourceAsStream(UPDATE_SOURCES_RESOURCE)) {
			if (in == null) {
				return UpdateSources.empty();
			}
			props.load(in);
		} catch (IOException e) {
			return UpdateSources.empty();
		}
		return new UpdateSources(
				props.getProperty("modrinth.url"),
				props.getProperty("modrinth.projectId"),
				props.getProperty("curseforge.url"),
				props.getProperty("curseforge.projectId")
		);
	}

	public record UpdateStatus(
			String currentVersion,
			String latestVersion,
			Map<UpdateProvider, ProviderRelease> releases,
			Map<UpdateProvider, String> errors
	) {
		public UpdateStatus {
			// Map.copyOf makes both maps unmodifiable and throws on a null map, key or value.
			releases = Map.copyOf(releases);
			errors = Map.copyOf(errors);
		}

		public static UpdateStatus notConfigured() {
			return new UpdateStatus(null, null, Map.of(), Map.of());
		}

		public boolean hasUpdate() {
			// Only a non-blank latest version counts as an update, so a not-configured status with
			// a null latestVersion reports none.
			return latestVersion != null && !latestVersion.isBlank();
		}
	}

	record UpdateSources(
			String modrinthUrl,
			String modrinthProjectId,
			String curseforgeUrl,
			String curseforgeProjectId
	) {
		static UpdateSources empty() {
			return new UpdateSources(null, null, null, null);
		}

		String pageUrl(UpdateProvider provider) {
			String url = provider == UpdateProvider.MODRINTH ? modrinthUrl : curseforgeUrl;
			// A blank URL is turned into null and any other URL is trimmed, so a whitespace-only
			// entry behaves like a missing one.
			return isBlank(url) ? null : url.trim();
		}
	}
}

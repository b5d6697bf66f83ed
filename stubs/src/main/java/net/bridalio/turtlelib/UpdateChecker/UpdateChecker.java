// Stand-in for TurtleLib's update checker (net.bridalio.turtlelib): asks Modrinth and CurseForge for the newest fitting release.
package net.bridalio.turtlelib.UpdateChecker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Base addresses come from the system properties {@code turtlelib.modrinth.api} and
 * {@code turtlelib.curseforge.api}, read at each check. Versions compare by their runs of
 * digits, element by element, missing parts counting as 0 ("1.2.10" > "1.2.9").
 */
public final class UpdateChecker {

    private static final Duration TIMEOUT = Duration.ofSeconds(10);
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    private final String userAgent;
    private final String modrinthProjectId;
    private final String curseforgeProjectId;
    private final UpdateReleaseChannel channel;
    private final String minecraftVersion;
    private final UpdateLoader loader;

    /** A null loader or blank minecraftVersion matches any. */
    public UpdateChecker(String userAgent, String modrinthProjectId, String curseforgeProjectId,
            UpdateReleaseChannel channel, String minecraftVersion, UpdateLoader loader) {
        this.userAgent = userAgent;
        this.modrinthProjectId = modrinthProjectId;
        this.curseforgeProjectId = curseforgeProjectId;
        this.channel = channel;
        this.minecraftVersion = minecraftVersion;
        this.loader = loader;
    }

    /** Never throws: a failed platform gets an entry in {@code errors()} instead. */
    public UpdateResult check(String currentVersion) {
        Map<UpdatePlatform, UpdateResult.Release> releases = new EnumMap<>(UpdatePlatform.class);
        Map<UpdatePlatform, String> errors = new EnumMap<>(UpdatePlatform.class);
        String latest = null;
        for (UpdatePlatform platform : UpdatePlatform.values()) {
            String id = platform == UpdatePlatform.MODRINTH ? modrinthProjectId : curseforgeProjectId;
            if (id == null || id.isBlank()) {
                continue;
            }
            try {
                UpdateResult.Release best = null;
                for (UpdateResult.Release release : fetch(platform, id.trim())) {
                    if (best == null || compareVersions(release.version(), best.version()) > 0) {
                        best = release;
                    }
                }
                if (best != null) {
                    releases.put(platform, best);
                    if (compareVersions(best.version(), latest == null ? currentVersion : latest) > 0) {
                        latest = best.version();
                    }
                }
            } catch (Exception e) {
                errors.put(platform, e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
            }
        }
        return new UpdateResult(currentVersion, latest, releases, errors);
    }

    private List<UpdateResult.Release> fetch(UpdatePlatform platform, String id)
            throws IOException, InterruptedException {
        List<UpdateResult.Release> out = new ArrayList<>();
        if (platform == UpdatePlatform.MODRINTH) {
            String base = System.getProperty("turtlelib.modrinth.api", "https://api.modrinth.com");
            for (JsonElement element : get(base, "/v2/project/" + id + "/version").getAsJsonArray()) {
                JsonObject v = element.getAsJsonObject();
                int rank = List.of("release", "beta", "alpha").indexOf(string(v, "version_type"));
                JsonArray files = v.get("files") instanceof JsonArray a ? a : new JsonArray();
                String url = files.size() > 0 && files.get(0) instanceof JsonObject first
                        ? string(first, "url") : null;
                add(out, string(v, "version_number"), url, rank,
                        strings(v, "game_versions"), strings(v, "loaders"));
            }
        } else {
            String base = System.getProperty("turtlelib.curseforge.api", "https://api.curseforge.com");
            JsonArray data = get(base, "/v1/mods/" + id + "/files").getAsJsonObject().getAsJsonArray("data");
            for (JsonElement element : data) {
                JsonObject f = element.getAsJsonObject();
                String type = string(f, "releaseType");
                int rank = List.of("1", "2", "3").indexOf(type == null ? "" : type.trim());
                List<String> tags = strings(f, "gameVersions");
                add(out, string(f, "displayName"), string(f, "downloadUrl"), rank, tags, tags);
            }
        }
        return out;
    }

    private void add(List<UpdateResult.Release> out, String version, String url, int rank,
            List<String> gameVersions, List<String> loaders) {
        boolean fits = version != null && rank >= 0 && rank <= channel.ordinal()
                && (loader == null || loaders.stream().anyMatch(loader.name()::equalsIgnoreCase))
                && (minecraftVersion == null || minecraftVersion.isBlank()
                        || gameVersions.contains(minecraftVersion.trim()));
        if (fits) {
            out.add(new UpdateResult.Release(version, url));
        }
    }

    private JsonElement get(String base, String path) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                .timeout(TIMEOUT)
                .header("User-Agent", userAgent)
                .GET()
                .build();
        HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() / 100 != 2) {
            throw new IOException("HTTP " + response.statusCode());
        }
        return JsonParser.parseString(response.body());
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> out = new ArrayList<>();
        if (object.get(key) instanceof JsonArray array) {
            array.forEach(item -> out.add(item.isJsonPrimitive() ? item.getAsString().trim() : ""));
        }
        return out;
    }

    private static int compareVersions(String a, String b) {
        List<BigInteger> left = numbers(a);
        List<BigInteger> right = numbers(b);
        for (int i = 0; i < Math.max(left.size(), right.size()); i++) {
            BigInteger x = i < left.size() ? left.get(i) : BigInteger.ZERO;
            BigInteger y = i < right.size() ? right.get(i) : BigInteger.ZERO;
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static List<BigInteger> numbers(String version) {
        return DIGITS.matcher(version == null ? "" : version).results()
                .map(m -> new BigInteger(m.group()))
                .toList();
    }
}

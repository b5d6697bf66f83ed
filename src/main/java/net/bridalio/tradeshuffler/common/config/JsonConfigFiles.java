package net.bridalio.tradeshuffler.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/** Reads and writes the JSON config files. */
public final class JsonConfigFiles {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private JsonConfigFiles() {
    }

    /** The file's content, or empty when it is missing or is not valid JSON of that shape. */
    public static <T> Optional<T> read(Path file, Class<T> type) {
        if (!Files.isRegularFile(file)) {
            return Optional.empty();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return Optional.ofNullable(GSON.fromJson(reader, type));
        } catch (IOException | JsonParseException e) {
            return Optional.empty();
        }
    }

    /** Writes the value as pretty-printed JSON, creating the parent folders. */
    public static void write(Path file, Object value) throws IOException {
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(value, writer);
        }
    }
}

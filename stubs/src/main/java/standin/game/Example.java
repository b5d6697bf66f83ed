// The start: the host plays the game with the mod loaded and prints what the player sees.
package standin.game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws IOException {
        Game game = Game.start(args[0], Path.of(args[1]));
        System.out.println("== Loaded with " + args[0]);
        game.loaded().forEach(line -> System.out.println("  " + line));
        for (KeyMapping mapping : game.client.options.keyMappings) {
            System.out.println("  key mapping " + mapping.getName() + " in category " + mapping.getCategory().id());
        }
        try (Stream<Path> files = Files.list(game.gameDir.resolve("config"))) {
            for (Path file : files.sorted().toList()) {
                System.out.println("  config written: " + game.gameDir.relativize(file) + " " + Files.readString(file).replaceAll("\\s+", " "));
            }
        }
    }
}

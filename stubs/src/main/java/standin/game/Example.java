// The start: the host plays the game with the mod loaded and prints what the player sees.
package standin.game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;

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

        System.out.println("== A novice farmer with a job site; the player opens its trade screen");
        Villager farmer = game.spawnVillager(VillagerProfession.FARMER, true);
        game.startTrading(farmer);
        game.tick();
        MerchantMenu menu = (MerchantMenu) game.client.player.containerMenu;
        System.out.println("  offers: " + menu.getOffers());
        AbstractWidget shuffle = game.widget(SpriteIconButton.class);
        System.out.println("  Shuffle button: visible=" + shuffle.visible + " active=" + shuffle.active
                + " tooltip=\"" + shuffle.getTooltip().message().getString() + "\"");
        System.out.println("== The player clicks Shuffle");
        game.click(shuffle);
        game.tick();
        System.out.println("  offers: " + menu.getOffers());
    }
}

// The start: the host plays the game with the mod loaded and prints what the player sees.
package standin.game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.bridalio.tradeshuffler.shared.client.PreviewView;
import net.bridalio.tradeshuffler.shared.network.PreviewBatch;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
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

        System.out.println("== The server plans the later levels over ticks; the trade screen lists the preview after the offers");
        int ticks = 0;
        for (; ticks < 100 && PreviewView.batches(menu).isEmpty(); ticks++) {
            game.tick();
        }
        System.out.println("  preview arrived after " + ticks + " ticks");
        for (PreviewBatch batch : PreviewView.batches(menu)) {
            System.out.println("  level " + batch.level() + " (preview): " + batch.offers());
        }
        System.out.println("== The player trades until the villager levels up");
        String previewed = PreviewView.batches(menu).get(0).offers().toString();
        int known = menu.getOffers().size();
        while (menu.getTraderLevel() == 1) {
            game.trade(farmer, 0);
            game.tick();
        }
        System.out.println("  level " + menu.getTraderLevel() + " new offers: " + menu.getOffers().subList(known, menu.getOffers().size()));
        System.out.println("  the preview showed:  " + previewed);

        System.out.println("== Chat (the update check answers in the background; it is given 3 seconds)");
        for (int waited = 0; waited < 3000 && game.client.player.chat.isEmpty(); waited += 50) {
            Thread.sleep(50);
            game.tick();
        }
        game.client.player.chat.forEach(line -> System.out.println("  " + line.getString()));

        System.out.println("== The player opens the mod's config screen from the mod list");
        List<? extends GuiEventListener> rows = game.openConfigScreen().children();
        for (int i = 0; i + 1 < rows.size(); i += 2) {
            System.out.println("  " + row(rows.get(i)) + " | " + row(rows.get(i + 1)));
        }
    }

    private static String row(GuiEventListener widget) {
        return widget instanceof EditBox box ? "[" + box.getValue() + "]" : ((AbstractWidget) widget).getMessage().getString();
    }
}

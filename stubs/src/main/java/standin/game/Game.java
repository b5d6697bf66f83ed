// The stand-in game's host: one server and one client in this JVM (as singleplayer), the mod loaded by the chosen loader.
package standin.game;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;

public final class Game {
    public final Path gameDir;
    public final Minecraft client = new Minecraft();
    public final MinecraftServer server = new MinecraftServer();
    private final Loader loader;
    public ServerPlayer player;

    private Game(String loaderName, Path gameDir) {
        this.gameDir = gameDir;
        this.loader = Loader.named(loaderName, gameDir);
    }

    /** Starts the client with the mod loaded, starts the integrated server and joins the player. */
    public static Game start(String loaderName, Path gameDir) {
        try {
            Files.createDirectories(gameDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Game game = new Game(loaderName, gameDir);
        String modId = game.loader.loadMods(game.client);
        Language.load("minecraft", modId);
        game.loader.serverStarting(game.server);
        game.join();
        return game;
    }

    public List<String> loaded() {
        return loader.loaded();
    }

    public void join() {
        player = new ServerPlayer(server.overworld(), "Player");
        new ServerGamePacketListenerImpl(player, client);
    }

    public void leave() {
        loader.playerLeft(player, client);
        client.setScreenAndShow(null);
        client.player = null;
        player.discard();
    }

    /** One game tick: the server, then the client. */
    public void tick() {
        server.tickServer();
        client.tick();
        loader.clientTick(client);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    public Villager spawnVillager(Holder<VillagerProfession> profession, boolean jobSite) {
        Villager villager = new Villager(server.overworld());
        villager.setVillagerData(new VillagerData(VillagerType.PLAINS, profession, 1));
        if (jobSite) {
            villager.getBrain().setMemory(MemoryModuleType.JOB_SITE, "composter");
        }
        server.overworld().addFreshEntity(villager);
        return villager;
    }

    /** The player right-clicks the villager: the trade screen opens. */
    public void startTrading(Villager villager) {
        villager.startTrading(player);
    }

    /** The player takes the result of an offer on the trade screen: the villager trades it, the client counts its XP. */
    public void trade(Villager villager, int index) {
        MerchantOffer offer = villager.getOffers().get(index);
        villager.notifyTrade(offer);
        MerchantMenu menu = (MerchantMenu) client.player.containerMenu;
        menu.setXp(menu.getTraderXp() + offer.getXp());
    }

    public ZombieVillager zombify(Villager villager) {
        ZombieVillager zombie = villager.convertToZombie();
        loader.converted(villager, zombie);
        return zombie;
    }

    public Villager cure(ZombieVillager zombie) {
        Villager villager = zombie.finishConversion();
        loader.converted(zombie, villager);
        return villager;
    }

    /** Opens the mod's config screen from the loader's mod list, over the current screen. */
    public Screen openConfigScreen() {
        client.setScreenAndShow(loader.configScreen(client.screen));
        return client.screen;
    }

    /** The open screen's first widget of that type. */
    public <T> T widget(Class<T> type) {
        return client.screen.children().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    public boolean click(AbstractWidget widget) {
        return client.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    /** What the open screen draws with the mouse at the given point. */
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}

// Stand-in for Minecraft's Villager: trading, XP, level-up with new trades, job site memory and conversion.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Villager extends AbstractVillager {
    /** XP needed to leave each level (index = level). */
    private static final int[] NEXT_LEVEL_XP = {0, 10, 70, 150, 250};

    private final Brain brain = new Brain();
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);
    private int villagerXp;
    private boolean increaseProfessionLevelOnUpdate;

    public Villager(Level level) {
        super(level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData data) {
        villagerData = data;
    }

    public int getVillagerXp() {
        return villagerXp;
    }

    public void setVillagerXp(int xp) {
        villagerXp = xp;
    }

    public Brain getBrain() {
        return brain;
    }

    public boolean showProgressBar() {
        return true;
    }

    public boolean canRestock() {
        return true;
    }

    /** Opens the trade screen for the player and sends it the offers. */
    public void startTrading(Player player) {
        setTradingPlayer(player);
        updateSpecialPrices(player);
        if (player instanceof ServerPlayer serverPlayer) {
            MerchantMenu menu = new MerchantMenu(serverPlayer.nextContainerCounter(), this);
            // The title here is always the plain villager name, and offers are sent even when
            // empty, whereas Minecraft uses the display name and sends only a non-empty list.
            serverPlayer.openMenu(menu, Component.translatable("entity.minecraft.villager"));
            resendOffersToTradingPlayer();
        }
    }

    private void resendOffersToTradingPlayer() {
        if (getTradingPlayer() instanceof ServerPlayer player && player.containerMenu instanceof MerchantMenu menu) {
            player.sendMerchantOffers(menu.containerId, getOffers(), villagerData.level(), villagerXp, showProgressBar(), canRestock());
        }
    }

    /** The stand-in game has no reputation or hero effect, so there is no special price to apply. */
    private void updateSpecialPrices(Player player) {
    }

    @Override
    protected void updateTrades(ServerLevel level) {
        ResourceKey<TradeSet> tradeSet = villagerData.profession().value().getTrades(villagerData.level());
        if (tradeSet != null) {
            addOffersFromTradeSet(level, getOffers(), tradeSet);
        }
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Unlike Minecraft, no experience orb is spawned for the player, and only the villager's
        // own XP grows.
        villagerXp += offer.getXp();
        int level = villagerData.level();
        if (level < NEXT_LEVEL_XP.length && villagerXp >= NEXT_LEVEL_XP[level]) {
            increaseProfessionLevelOnUpdate = true;
        }
    }

    @Override
    public void tick() {
        // The level-up happens here on the next tick, even mid-trade, whereas Minecraft waits on a
        // 40-tick timer that counts down only while nobody is trading.
        if (increaseProfessionLevelOnUpdate) {
            increaseProfessionLevelOnUpdate = false;
            villagerData = villagerData.withLevel(villagerData.level() + 1);
            updateTrades((ServerLevel) level());
            resendOffersToTradingPlayer();
        }
    }

    public ZombieVillager convertToZombie() {
        ZombieVillager zombie = new ZombieVillager(level());
        zombie.setVillagerData(villagerData);
        zombie.setVillagerXp(villagerXp);
        zombie.setTradeOffers(getOffers().copy());
        return convertTo(zombie);
    }

    /** The stand-in keeps nothing of its own in save data; mods add theirs here. */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }
}

// Stand-in for Minecraft's ZombieVillager: keeps the villager's data, XP and offers, and can be cured.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ZombieVillager extends Mob {
    private VillagerData villagerData;
    private int villagerXp;
    private MerchantOffers tradeOffers;

    public ZombieVillager(Level level) {
        super(level);
    }

    public void setVillagerData(VillagerData data) {
        villagerData = data;
    }

    public void setVillagerXp(int xp) {
        villagerXp = xp;
    }

    public void setTradeOffers(MerchantOffers offers) {
        tradeOffers = offers;
    }

    /** Finishes the cure: a villager with this zombie's data, XP and offers takes its place. */
    public Villager finishConversion() {
        Villager villager = new Villager(level());
        villager.setVillagerData(villagerData);
        villager.setVillagerXp(villagerXp);
        villager.setOffers(tradeOffers);
        return convertTo(villager);
    }

    /** The stand-in keeps nothing of its own in save data; mods add theirs here. */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }
}

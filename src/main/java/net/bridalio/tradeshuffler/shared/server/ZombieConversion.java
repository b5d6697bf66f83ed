package net.bridalio.tradeshuffler.shared.server;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;

public final class ZombieConversion {
    private ZombieConversion() {
    }

    /**
     * Carry shuffler state across the villager <-> zombie-villager transition. The converted
     * entity is handed over as {@code from}/{@code to} {@link Mob}s, and we type-check here.
     */
    public static void onConverted(Mob from, Mob to) {
        if (from instanceof Villager villager && to instanceof ZombieVillager zombie) {
            // Villager -> zombie: copy the traded flag and the plan.
            TradeShufflerZombieVillager target = (TradeShufflerZombieVillager) zombie;
            target.tradeshuffler$setTraded(((TradeShufflerVillager) villager).tradeshuffler$isTraded());
            target.tradeshuffler$setPlan(((TradeShufflerVillager) villager).tradeshuffler$getPlan());
        } else if (from instanceof ZombieVillager zombie && to instanceof Villager villager) {
            // Zombie -> villager (cured): a traded zombie marks the villager as traded, and the
            // plan is carried over.
            TradeShufflerVillager target = (TradeShufflerVillager) villager;
            if (((TradeShufflerZombieVillager) zombie).tradeshuffler$isTraded()) {
                target.tradeshuffler$markTraded();
            }
            target.tradeshuffler$setPlan(((TradeShufflerZombieVillager) zombie).tradeshuffler$getPlan());
        }
    }
}

// Stand-in for Fabric API's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.ConversionParams;
import net.minecraft.world.entity.Mob;

public final class ServerLivingEntityEvents {
    /**
     * Only MOB_CONVERSION exists here; Fabric API also offers damage and death events such as
     * ALLOW_DAMAGE and AFTER_DEATH.
     */
    public static final Event<MobConversion> MOB_CONVERSION = new Event<>(listeners -> (previous, converted, context) ->
            listeners.forEach(listener -> listener.onConversion(previous, converted, context)));

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface MobConversion {
        void onConversion(Mob previous, Mob converted, ConversionParams conversionContext);
    }
}

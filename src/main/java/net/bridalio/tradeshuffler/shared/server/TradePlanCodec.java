/*
 * Persists a level plan of merchant offers by converting it to a flat record of profession, type,
 * starting level and a list of level/offers batches, then encoding that record with record codecs.
 * Encoding flattens the plan's batch map into a list; decoding rebuilds the map and restores the
 * plan through LevelPlan.restore.
 */
package net.bridalio.tradeshuffler.shared.server;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * On-disk codec for a persisted {@link LevelPlan} holding vanilla offers. A
 * {@link Codec#xmap} bridge over two flat records, keeping the pure {@code common/rules}
 * plan free of Mojang types.
 */
public final class TradePlanCodec {

    private TradePlanCodec() {
    }

    private record Batch(int level, MerchantOffers offers) {

        /**
         * Each batch is stored as an object with a level field and an offers field, so a level 2
         * batch becomes level 2 paired with its offers.
         */
        static final Codec<Batch> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("level").forGetter(Batch::level),
                MerchantOffers.CODEC.fieldOf("offers").forGetter(Batch::offers)
        ).apply(instance, Batch::new));
    }

    private record Stored(String profession, String type, int fromLevel, List<Batch> batches) {

        static final Codec<Stored> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("profession").forGetter(Stored::profession),
                Codec.STRING.fieldOf("type").forGetter(Stored::type),
                Codec.INT.fieldOf("from_level").forGetter(Stored::fromLevel),
                Batch.CODEC.listOf().fieldOf("batches").forGetter(Stored::batches)
        ).apply(instance, Stored::new));

        static Stored of(LevelPlan<MerchantOffers> plan) {
            // Batches are listed in the iteration order of the plan's batch map, and the stamp is
            // split into its two string fields.
            List<Batch> list = plan.batches().entrySet().stream()
                    .map(entry -> new Batch(entry.getKey(), entry.getValue()))
                    .toList();
            return new Stored(plan.stamp().profession(), plan.stamp().type(), plan.fromLevel(), list);
        }

        LevelPlan<MerchantOffers> toPlan() {
            Map<Integer, MerchantOffers> map = batches.stream()
                    .collect(Collectors.toMap(Batch::level, Batch::offers, (first, second) -> first));
            return LevelPlan.restore(new LevelPlan.Stamp(profession, type), fromLevel, map);
        }
    }

    /**
     * xmap turns decoded Stored values into plans and turns plans into Stored values before
     * encoding, so both directions pass through the flat records.
     */
    public static final Codec<LevelPlan<MerchantOffers>> CODEC =
            Stored.CODEC.xmap(Stored::toPlan, Stored::of);
}

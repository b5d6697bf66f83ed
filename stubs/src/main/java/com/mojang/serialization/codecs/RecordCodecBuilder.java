// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec over named fields, to and from a plain map.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private Object encodeFrom(O value) {
        return field.codec().encode(getter.apply(value));
    }

    private F decodeFrom(Map<?, ?> map) {
        Object data = map.get(field.name());
        // A missing key throws here, where DataFixerUpper's record codecs report a failed
        // DataResult instead.
        if (data == null) {
            throw new IllegalArgumentException("No key " + field.name() + " in " + map);
        }
        return field.codec().decode(data);
    }

    private static <O> Codec<O> of(List<RecordCodecBuilder<O, ?>> fields, Function<Map<?, ?>, O> decoder) {
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            fields.forEach(field -> map.put(field.field().name(), field.encodeFrom(value)));
            return map;
        }, data -> decoder.apply((Map<?, ?>) data));
    }

    /**
     * Only two- and four-field groups exist in this stub, while DataFixerUpper's Instance has
     * group overloads for many more field counts.
     */
    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return of(List.of(f1, f2), map -> constructor.apply(f1.decodeFrom(map), f2.decodeFrom(map)));
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return of(List.of(f1, f2, f3, f4), map -> constructor.apply(
                    f1.decodeFrom(map), f2.decodeFrom(map), f3.decodeFrom(map), f4.decodeFrom(map)));
        }
    }
}

// Stand-in for DataFixerUpper's Codec: encodes a value to a Gson JsonElement and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement encode(A value);

    /**
     * Bad input throws from the decoder, where DataFixerUpper reports failures as an error
     * DataResult.
     */
    A decode(JsonElement json);

    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    /** A JSON object whose keys are written by the key codec as strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            JsonObject json = new JsonObject();
            map.forEach((k, v) -> json.add(keyCodec.encode(k).getAsString(), elementCodec.encode(v)));
            return json;
        }, json -> {
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), elementCodec.decode(e.getValue()));
            }
            return map;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), json -> to.apply(decode(json)));
    }
}

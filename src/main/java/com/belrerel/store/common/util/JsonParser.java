/*
 * Uses one shared Gson whose factory sends untyped, map-like and list-like targets to
 * ValueAdapter, which walks the tokens itself and recurses into nested values. fromJson reads
 * leniently into the type the callback's token names, and toJson writes with the same Gson, nulls
 * included.
 */
package com.belrerel.store.common.util;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.alloc.DataMap;
import json.JsonCallback;

/**
 * JSON in and out. Reading is lenient; every JSON object becomes a DataMap, every array an
 * ArrayList, numbers Double and strings String, whatever map or list type the token names.
 */
public class JsonParser {

    /**
     * Applies where raw is Object or a supertype of DataMap or ArrayList, such as List; for any
     * other type, returning null leaves Gson's own adapter in place.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (raw == Object.class || raw.isAssignableFrom(DataMap.class) || raw.isAssignableFrom(ArrayList.class)) {
                // The delegate is kept only for writing, so output matches what Gson would write
                // without this factory.
                return (TypeAdapter<T>) new ValueAdapter((TypeAdapter<Object>) gson.getDelegateAdapter(this, type));
            }
            return null;
        }
    }).serializeNulls().create();

    /** Reads any JSON value with Gson's rules for Object, but objects as DataMap. */
    private static class ValueAdapter extends TypeAdapter<Object> {
        private final TypeAdapter<Object> writer;

        ValueAdapter(TypeAdapter<Object> writer) {
            this.writer = writer;
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_OBJECT:
                    DataMap<String, Object> map = new DataMap<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        // Each value is read by recursion, so nested objects become DataMaps too.
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;
                case BEGIN_ARRAY:
                    ArrayList<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;
                case NUMBER:
                    // Every number becomes a Double, so 3 reads as 3.0.
                    return in.nextDouble();
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // Strings land here; under lenient reading an unquoted word such as abc also
                    // peeks as a string.
                    return in.nextString();
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            writer.write(out, value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, JsonCallback<?> token) {
        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient reading accepts, among other things, single-quoted and unquoted names and
        // values.
        reader.setLenient(true);
        Type type = token.getType();
        // The cast is unchecked: a result of another type fails only where the caller uses it as
        // T.
        return (T) GSON.fromJson(reader, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

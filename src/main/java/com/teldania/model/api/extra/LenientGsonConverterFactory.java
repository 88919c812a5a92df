/*
 * Retrofit asks the factory for a converter for each response type. The factory looks up Gson's
 * adapter for that type once and returns a lambda that parses each body with that adapter through
 * a lenient reader. Only response bodies are handled here; request-body conversion is left to the
 * Converter.Factory default.
 */
package com.teldania.model.api.extra;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies with Gson in lenient mode, so unquoted names or trailing data after the
 * first value do not fail the call.
 */
public class LenientGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Private, so instances come only through create.
     */
    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once when Retrofit builds the converter, not on every response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            try {
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                jsonReader.setLenient(true);
                return adapter.read(jsonReader);
            } finally {
                // Closes the body even when parsing throws, so the connection is released; the
                // exception still reaches Retrofit as a failed call.
                value.close();
            }
        };
    }
}

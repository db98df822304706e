package api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import http.Response;

/**
 * Reads a JSON response into the type it is configured with.
 */
public final class ResponseParser {
    public final Type config;

    public ResponseParser(Type config) {
        this.config = config;
    }

    /**
     * The body as an object of the given type; an unsuccessful response or one without a body is
     * an IOException.
     */
    public static <T> T parse(Response response, Type type) throws IOException {
        if (!response.isSuccessful() || response.body == null) {
            response.close();
            throw new IOException("HTTP " + response.code + " " + response.message);
        }
        try (Reader reader = new InputStreamReader(response.body.inputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}

package com.samsung.scsp.framework.core.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A response body read as UTF-8 text, to be read as JSON or mapped onto a class.
 */
public class Response {
    private final String body;

    public Response(ByteArrayOutputStream byteArrayOutputStream) {
        this.body = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
    }

    public Response(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the response body.", e);
        }
        this.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The body as a JSON object; an empty body gives an empty object.
     */
    public JsonObject toJson() {
        if (body.isEmpty()) {
            return new JsonObject();
        }
        JsonElement json = JsonParser.parseString(body);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public <T> T create(Class<T> classOfT) {
        return new Gson().fromJson(toJson(), classOfT);
    }

    /**
     * The rcode the server put in the body, 0 when there is none.
     */
    public int getRcode() {
        JsonObject json = toJson();
        return json.has("rcode") ? json.get("rcode").getAsInt() : 0;
    }

    @Override
    public String toString() {
        return body;
    }
}

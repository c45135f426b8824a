// Part of the college server stand-in: one HTTP reply, JSON or raw bytes.
package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.OutputStream;

public final class Response {
    final int status;
    final String type;
    final byte[] body;

    private Response(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** A new reply object holding only "StatusCode". */
    public static JsonObject status(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", code);
        return o;
    }

    /** {"StatusCode":"200", key: value}, the usual "list under a key" reply. */
    public static Response ok(String key, JsonElement value) {
        JsonObject o = status("200");
        o.add(key, value);
        return json(o);
    }

    /** {"StatusCode": code, "MESSAGE": message}. */
    public static Response fail(String code, String message) {
        JsonObject o = status(code);
        o.addProperty("MESSAGE", message);
        return code.equals("404") ? new Response(404, "application/json; charset=utf-8", o.toString().getBytes(UTF_8)) : json(o);
    }

    /** Any JSON, sent with HTTP 200 (the app reads only the body). */
    public static Response json(JsonElement o) {
        return new Response(200, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
    }

    public static Response bytes(String type, byte[] data) {
        return new Response(200, type, data);
    }

    void write(OutputStream out) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(ISO_8859_1));
        out.write(body);
    }

    @Override
    public String toString() {
        String s = type.startsWith("application/json") ? new String(body, UTF_8) : type + ", " + body.length + " bytes";
        return status + " " + (s.length() > 300 ? s.substring(0, 300) + "..." : s);
    }
}

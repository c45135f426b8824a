// Part of the college server stand-in: one HTTP request read leniently from the proxy connection.
package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    public final String method, version, host, path, query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    /** Query string, url-encoded form and multipart text fields. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart parts, files and text fields alike. */
    public final List<Part> parts = new ArrayList<>();
    public final byte[] body;
    private JsonObject json;

    public static final class Part {
        public final String name, filename, type;
        public final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }

        public String text() {
            return new String(data, UTF_8);
        }
    }

    /** A field of the JSON body (objects and arrays as JSON text), else a parameter; null when absent. */
    public String get(String key) {
        JsonElement e = json().get(key);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return params.get(key);
    }

    /** The JSON body, or {} when there is none. */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            if (headers.getOrDefault("content-type", "").contains("json") || (body.length > 0 && body[0] == '{')) {
                try {
                    JsonElement e = new JsonParser().parse(new String(body, UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON
                }
            }
        }
        return json;
    }

    /** The first multipart file part of that name, or null. */
    public Part file(String name) {
        for (Part p : parts) if (p.name.equals(name) && p.filename != null) return p;
        return null;
    }

    boolean keepAlive() {
        String c = headers.getOrDefault("connection", "");
        return version.equals("HTTP/1.0") ? c.equalsIgnoreCase("keep-alive") : !c.equalsIgnoreCase("close");
    }

    /** Reads the next request, or null at the end of the stream. */
    static Request read(InputStream in, OutputStream out, String tlsHost) throws IOException {
        String line;
        do {
            line = line(in);
            if (line == null) return null;
        } while (line.isEmpty());
        int a = line.indexOf(' '), b = line.lastIndexOf(' ');
        if (a < 0) throw new IOException("bad request line: " + line);
        boolean versioned = b > a && line.startsWith("HTTP/", b + 1);
        Map<String, String> headers = new HashMap<>();
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
            out.flush();
        }
        return new Request(line.substring(0, a), versioned ? line.substring(a + 1, b) : line.substring(a + 1),
                versioned ? line.substring(b + 1) : "HTTP/1.0", headers, body(in, headers), tlsHost);
    }

    private Request(String method, String target, String version, Map<String, String> headers, byte[] body, String tlsHost) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.version = version;
        this.headers = headers;
        this.body = body;
        String host = tlsHost != null ? tlsHost : headers.getOrDefault("host", "");
        String lower = target.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            target = target.substring(target.indexOf("//") + 2);
            int end = target.length();
            for (char c : new char[]{'/', '?'}) if (target.indexOf(c) >= 0) end = Math.min(end, target.indexOf(c));
            host = target.substring(0, end);
            target = target.substring(end);
        } else if (this.method.equals("CONNECT")) {
            host = target;
        }
        int colon = host.lastIndexOf(':');
        this.host = (colon >= 0 && !host.endsWith("]") ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        this.path = q < 0 ? decode(target, false) : decode(target.substring(0, q), false);
        this.query = q < 0 ? "" : target.substring(q + 1);
        form(query);
        String type = headers.getOrDefault("content-type", "");
        if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8));
        Matcher m = Pattern.compile("(?i)multipart/.*boundary=\"?([^\";]+)").matcher(type);
        if (m.find()) multipart(m.group(1));
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            params.put(decode(e < 0 ? pair : pair.substring(0, e), true), e < 0 ? "" : decode(pair.substring(e + 1), true));
        }
    }

    private void multipart(String boundary) {
        for (String p : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = p.indexOf("\r\n\r\n");
            if (!p.startsWith("\r\n") || end < 0) continue;
            String head = p.substring(2, end);
            byte[] data = p.substring(end + 4, p.endsWith("\r\n") ? p.length() - 2 : p.length()).getBytes(ISO_8859_1);
            Part part = new Part(attr(head, "(?:^|[;\\s])name=\"([^\"]*)\""), attr(head, "filename=\"([^\"]*)\""),
                    attr(head, "(?m)^content-type:\\s*(.*)$"), data);
            if (part.name == null) continue;
            parts.add(part);
            if (part.filename == null) params.put(part.name, part.text());
        }
    }

    private static String attr(String head, String regex) {
        Matcher m = Pattern.compile("(?i)" + regex).matcher(head);
        return m.find() ? new String(m.group(1).trim().getBytes(ISO_8859_1), UTF_8) : null;
    }

    /** Percent-decoding that keeps what is not a valid escape (clients send raw spaces, '%' and the like). */
    static String decode(String s, boolean plusIsSpace) {
        // Unlike java.net.URLDecoder, which throws IllegalArgumentException on a '%' not followed
        // by two hex digits and always turns '+' into a space, this copies a bad escape through
        // unchanged ("50%" stays "50%", "%zz" stays "%zz") and keeps '+' unless plusIsSpace is
        // set, as it is for query and form pairs but not for the path.
        byte[] in = s.getBytes(UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            int hi = i + 2 < in.length ? Character.digit(in[i + 1], 16) : -1, lo = hi < 0 ? -1 : Character.digit(in[i + 2], 16);
            if (in[i] == '%' && lo >= 0) {
                out.write(hi * 16 + lo);
                i += 2;
            } else {
                out.write(plusIsSpace && in[i] == '+' ? ' ' : in[i]);
            }
        }
        return out.toString(UTF_8);
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                int n = size == null ? 0 : Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) break;
                out.write(in.readNBytes(n));
                line(in);
            }
            for (String t; (t = line(in)) != null && !t.isEmpty(); ) {
                // trailers
            }
            return out.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    /** One line without its CR LF, as UTF-8; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') b.write(c);
        if (c < 0 && b.size() == 0) return null;
        String s = b.toString(UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}

// Part of the college server stand-in: Vimeo's oEmbed for the videos in its data, and their thumbnails.
package stub;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import javax.imageio.ImageIO;

final class Vimeo {
    static void register(Map<String, Handler> m) {
        m.put("vimeo.com/api/oembed.json", Vimeo::oembed);
        m.put("vimeo.com/api/thumbnail.png", Vimeo::thumbnail);
    }

    /** GET ?url=https://vimeo.com/<id> -> the oEmbed fields; an unknown id answers HTTP 404 like Vimeo. */
    static Response oembed(Request r) {
        String url = r.get("url") == null ? "" : r.get("url");
        String id = url.substring(url.lastIndexOf('/') + 1);
        JsonObject v = Db.find(Db.table(Db.area("vimeo"), "videos"), "id", id);
        if (v == null) return Response.fail("404", "Video not found");
        JsonObject o = new JsonObject();
        o.addProperty("type", "video");
        o.addProperty("version", "1.0");
        o.addProperty("provider_name", "Vimeo");
        o.addProperty("provider_url", "https://vimeo.com/");
        o.addProperty("title", Db.str(v, "title"));
        o.addProperty("author_name", Db.str(v, "author_name"));
        o.addProperty("duration", v.get("duration").getAsInt());
        // Fixed 640x360 for every video, and width or maxwidth queries are ignored, whereas Vimeo
        // sizes the embed from the video and those parameters.
        o.addProperty("width", 640);
        o.addProperty("height", 360);
        o.addProperty("video_id", Long.parseLong(id));
        o.addProperty("uri", "/videos/" + id);
        o.addProperty("html", "<iframe src=\"https://player.vimeo.com/video/" + id + "\" width=\"640\" height=\"360\" frameborder=\"0\" allowfullscreen></iframe>");
        o.addProperty("thumbnail_width", 295);
        o.addProperty("thumbnail_height", 166);
        // Points to this stub's plain image instead of a frame of the video, which Vimeo's real
        // thumbnail URLs serve.
        o.addProperty("thumbnail_url", "https://vimeo.com/api/thumbnail.png?id=" + id);
        o.addProperty("thumbnail_url_with_play_button", "https://vimeo.com/api/thumbnail.png?id=" + id + "&play=1");
        return Response.json(o);
    }

    /** GET ?id[&play=1] -> a 295x166 PNG, with a white play triangle when play=1. */
    static Response thumbnail(Request r) throws IOException {
        BufferedImage img = new BufferedImage(295, 166, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1a2e44));
        g.fillRect(0, 0, 295, 166);
        if ("1".equals(r.get("play"))) {
            g.setColor(Color.WHITE);
            g.fillPolygon(new int[] {132, 132, 170}, new int[] {63, 103, 83}, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Response.bytes("image/png", out.toByteArray());
    }
}

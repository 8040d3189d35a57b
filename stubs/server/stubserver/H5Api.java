// Stand-in backend: the web pages the app shows (a plain HTML page per name, built from data.json "h5"),
// their thumbnail images, and the share links of the pages that can be shared.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class H5Api {

    /** Every share link handed out (path, userId, id, link), in order. */
    public static final List<Map<String, Object>> SHARES = new ArrayList<>();

    static void register(StubServer server) {
        server.route("/h5/page", request -> page(server, request.param("name", ""), request.param("id", "")));
        // a picture named in the data (or a page's picture, by its path) has a colour of its own, unless one is given
        StubServer.Handler image = request -> png(request.param("color", colorOf(request.param("name", request.path))).split("\\?")[0]);
        server.route("/h5/image", image);
        // the pages the data hands out by their paths (e.g. /h5/aboutUs, /h5/service/consult) and their images (.png)
        for (String name : server.data.getAsJsonObject("h5").getAsJsonObject("pages").keySet()) {
            server.route("/h5/" + name, request -> page(server, name, request.param("id", "")));
            server.route("/h5/" + name + ".png", image);
        }
        for (String name : new String[]{"commonShare", "shareKHB", "shareNewWelfare"}) {
            server.route("/share/" + name, request -> share(server, name, request));
        }
    }

    /** The address of a page of data.json "h5.pages". */
    public static String pageUrl(StubServer server, String name) {
        return server.baseUrl() + "/h5/page?name=" + name;
    }

    /** The address of a plain one-colour image. */
    public static String imageUrl(StubServer server, String color) {
        try {
            return server.baseUrl() + "/h5/image?color=" + URLEncoder.encode(color, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A colour for a picture's name: pictures of different names can be told apart. */
    private static String colorOf(String name) {
        return String.format("#%06X", Color.HSBtoRGB((name.hashCode() * 0x9E3779B9 >>> 16) / 65536f, 0.6f, 0.85f) & 0xFFFFFF);
    }

    /** A plain one-colour PNG image. */
    private static byte[] png(String color) throws java.io.IOException {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 200, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Reply of a share request: the title, text, link and image the app hands to the share panel. */
    public static Map<String, Object> shareReply(String title, String desc, String fileUrl, String imgUrl) {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", title);
        share.put("desc", desc);
        share.put("fileUrl", fileUrl);
        share.put("imgUrl", imgUrl);
        Map<String, Object> reply = StubServer.ok();
        reply.put("code", "0");
        reply.put("share", share);
        return reply;
    }

    static void record(String path, String userId, String id, String link) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("path", path);
        entry.put("userId", userId);
        entry.put("id", id);
        entry.put("link", link);
        SHARES.add(entry);
    }

    private static Object share(StubServer server, String name, StubServer.Request request) {
        String userId = request.param("userId");
        if (server.user(userId) == null) {
            return StubServer.reply(2001, "请先登录");
        }
        JsonObject s = server.data.getAsJsonObject("h5").getAsJsonObject("shares").getAsJsonObject(name);
        String id = request.param("id", "");
        String link = pageUrl(server, s.get("page").getAsString()) + (id.isEmpty() ? "" : "&id=" + id) + "&from=" + userId;
        record("/share/" + name, userId, id, link);
        return shareReply(s.get("title").getAsString(), s.get("desc").getAsString(), link,
                imageUrl(server, s.get("color").getAsString()));
    }

    private static String page(StubServer server, String name, String id) {
        JsonObject pages = server.data.getAsJsonObject("h5").getAsJsonObject("pages");
        if (!pages.has(name) && name.contains("/")) {
            // a document of a product, e.g. "item/101": the page of its kind, with the product's number
            return page(server, name.substring(0, name.indexOf('/')), name.substring(name.indexOf('/') + 1));
        }
        if (!pages.has(name)) {
            return html("页面不存在", "<p>没有这个页面：" + escape(name) + "</p>");
        }
        JsonObject page = pages.getAsJsonObject(name);
        StringBuilder body = new StringBuilder("<h2>" + escape(page.get("title").getAsString()) + "</h2>");
        JsonArray paragraphs = page.getAsJsonArray("paragraphs");
        for (JsonElement p : paragraphs) {
            body.append("<p>").append(escape(p.getAsString())).append("</p>");
        }
        if (!id.isEmpty()) {
            body.append("<p>编号：").append(escape(id)).append("</p>");
        }
        if (page.get("share").getAsBoolean()) {
            body.append("<button onclick=\"window.android.onShare()\">分享</button> ");
        }
        body.append("<button onclick=\"window.android.onBackActivity()\">返回</button>");
        return html(page.get("title").getAsString(), body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

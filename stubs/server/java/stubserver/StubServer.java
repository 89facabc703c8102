package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Replacement server for the back ends the app names (every host ends in .example), doing their
 * work from the data files in stubs/server/data/ (read relative to the working directory, the
 * project root). It listens on 127.0.0.1 ports 80 and 3800 and routes by the Host header; the
 * app's host names reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 * <ul>
 * <li>config.example (also static.example, newspapers.example): the newspaper configuration API
 * under /dinamic/diarios-ven/configV3/a/ (Configuracion.php, Estantes.php, Diarios.php, Social.json,
 * MarquesinaDinamica.php) and the newspaper logos under /dinamic/diarios-ven/diariosV3/.</li>
 * <li>weather.example/clima and ticker.example/markees: the weather and ticker URLs that
 * MarquesinaDinamica.php names.</li>
 * <li>news.example (also breakingnews.service.example, breakingnews.news-service.example): the
 * breaking-news API under /api/.</li>
 * <li>metadata.example:3800 (also api-metadata.service.example): the site-metadata extractor
 * /api/site/extract?url= ({@link SiteExtractor}).</li>
 * <li>covers.service.example (also covers.news-service.example): the covers page, built from the
 * catalogue.</li>
 * <li>terms.newsapp.example (also terms.service.example, terms.news-service.example): the terms
 * page, over plain http.</li>
 * <li>the newspaper sites of Sitios.json: a small page per site with the tags the extractor reads,
 * and placeholder images for every *.png / *.jpg path.</li>
 * </ul>
 * Start it in-process with {@link #start()}, or alone with {@link #main(String[])}.
 */
public class StubServer {

    static final String DATA = "stubs/server/data/";
    static final String CONFIG_PATH = "/dinamic/diarios-ven/configV3/a/";
    static final String LOGOS_PATH = "/dinamic/diarios-ven/diariosV3/";
    /** Posts per page of posts/by_category. */
    static final int PAGE_SIZE = 10;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Robolectric loads this class once per sandbox, so whether the server runs is kept in a
     * system property, which all of them share.
     */
    private static final String RUNNING = "stubserver.running";

    public static synchronized void start() {
        if (Boolean.getBoolean(RUNNING)) {
            return;
        }
        for (int port : new int[]{80, 3800}) {
            try {
                final HttpServer server = HttpServer.create(
                        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stubserver-" + port);
                    thread.setDaemon(true);
                    return thread;
                }));
                // The dispatcher thread takes its daemon flag from the thread that starts it, so a
                // daemon starter keeps the server from holding a test JVM open.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (BindException e) {
                System.err.println("StubServer: port " + port + " is taken, taking it for a running StubServer");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(RUNNING, "true");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer listening on 127.0.0.1:80 and 127.0.0.1:3800");
        Thread.currentThread().join();
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (host) {
                case "config.example":
                case "static.example":
                case "newspapers.example":
                    config(exchange, path);
                    break;
                case "weather.example":
                    if (path.equals("/clima")) {
                        Ticker.weather(exchange, query);
                    } else {
                        sendText(exchange, 404, "text/plain", "Not found");
                    }
                    break;
                case "ticker.example":
                    if (path.equals("/markees")) {
                        Ticker.markees(exchange, query);
                    } else {
                        sendText(exchange, 404, "text/plain", "Not found");
                    }
                    break;
                case "news.example":
                case "breakingnews.service.example":
                case "breakingnews.news-service.example":
                    BreakingNews.handle(exchange, path, query);
                    break;
                case "metadata.example":
                case "api-metadata.service.example":
                    if (path.equals("/api/site/extract")) {
                        SiteExtractor.handle(exchange, query.get("url"));
                    } else {
                        sendText(exchange, 404, "text/plain", "Not found");
                    }
                    break;
                case "covers.service.example":
                case "covers.news-service.example":
                    Pages.covers(exchange);
                    break;
                case "terms.newsapp.example":
                case "terms.service.example":
                case "terms.news-service.example":
                    sendText(exchange, 200, "text/html; charset=utf-8", readData("Terminos.html"));
                    break;
                default:
                    Pages.site(exchange, host, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The configuration API and the newspaper logos. */
    private static void config(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith(LOGOS_PATH) && isImage(path)) {
            sendImage(exchange, path);
            return;
        }
        if (!path.startsWith(CONFIG_PATH)) {
            sendText(exchange, 404, "text/plain", "Not found");
            return;
        }
        switch (path.substring(CONFIG_PATH.length())) {
            case "Configuracion.php":
                sendJson(exchange, readData("Configuracion.json"));
                break;
            case "Estantes.php":
                sendJson(exchange, readData("Estantes.json"));
                break;
            case "Diarios.php":
                sendJson(exchange, readData("Diarios.json"));
                break;
            case "Social.json":
                sendJson(exchange, readData("Social.json"));
                break;
            case "MarquesinaDinamica.php":
                sendJson(exchange, readData("MarquesinaDinamica.json"));
                break;
            default:
                sendText(exchange, 404, "text/plain", "Not found");
        }
    }

    // ---- helpers shared by the handlers ----

    static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA, name)), StandardCharsets.UTF_8);
    }

    static JsonElement readJson(String name) throws IOException {
        return new JsonParser().parse(readData(name));
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                query.put(key, value);
            }
        }
        return query;
    }

    static void sendJson(HttpExchange exchange, String json) throws IOException {
        sendText(exchange, 200, "application/json; charset=utf-8", json);
    }

    static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        sendText(exchange, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static void sendText(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static boolean isImage(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    /**
     * A small placeholder image whose colour follows from the path, so each logo looks different:
     * a PNG, or a JPEG for *.jpg / *.jpeg.
     */
    static void sendImage(HttpExchange exchange, String path) throws IOException {
        int hash = path.hashCode();
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.75f);
        g.setColor(color);
        g.fillRect(0, 0, 240, 160);
        g.setColor(color.brighter());
        g.fillRect(20, 60, 200, 40);
        g.dispose();
        boolean png = path.toLowerCase(Locale.ROOT).endsWith(".png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpg", bytes);
        send(exchange, 200, png ? "image/png" : "image/jpeg", bytes.toByteArray());
    }

    static String escapeHtml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The objects of a JSON array, in order. */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /**
     * The breaking-news API under /api/: categories/by_country/{code} and
     * posts/by_category/{id}?after&before&hash.
     */
    static class BreakingNews {

        static void handle(HttpExchange exchange, String path, Map<String, String> query)
                throws IOException {
            if (path.startsWith("/api/categories/by_country/")) {
                String country = path.substring("/api/categories/by_country/".length());
                JsonObject categories = readJson("Categorias.json").getAsJsonObject();
                JsonObject body = new JsonObject();
                body.add("data", categories.has(country) ? categories.get(country) : new JsonArray());
                sendJson(exchange, GSON.toJson(body));
            } else if (path.startsWith("/api/posts/by_category/")) {
                long category = Long.parseLong(path.substring("/api/posts/by_category/".length()));
                JsonArray page = new JsonArray();
                for (JsonObject post : posts(category, query.get("after"), query.get("before"),
                        query.get("hash"))) {
                    page.add(post);
                }
                JsonObject body = new JsonObject();
                body.add("data", page);
                sendJson(exchange, GSON.toJson(body));
            } else {
                sendText(exchange, 404, "text/plain", "Not found");
            }
        }

        /**
         * One page of the category's posts, newest first: without cursors the newest page; with
         * before the page just older than that date; with after the page just newer than it. The
         * hash names the post the cursor was taken from, so posts sharing its date are split
         * at that post rather than lost.
         */
        static List<JsonObject> posts(long category, String after, String before, String hash)
                throws IOException {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject post : allPosts()) {
                if (post.get("category_id").getAsLong() == category) {
                    all.add(post);
                }
            }
            // Dates are "yyyy-MM-dd HH:mm:ss", which sort as strings; the id breaks ties.
            all.sort(Comparator.comparing((JsonObject p) -> string(p, "published_date"))
                    .thenComparing(p -> Long.parseLong(string(p, "id"))).reversed());

            int anchor = -1;
            for (int i = 0; i < all.size(); i++) {
                if (hash != null && hash.equals(string(all.get(i), "hash"))) {
                    anchor = i;
                }
            }
            int from;
            int to;
            if (before != null) {
                from = anchor >= 0 ? anchor + 1 : firstIndex(all, d -> d.compareTo(before) < 0);
                to = Math.min(all.size(), from + PAGE_SIZE);
            } else if (after != null) {
                to = anchor >= 0 ? anchor : firstIndex(all, d -> d.compareTo(after) <= 0);
                from = Math.max(0, to - PAGE_SIZE);
            } else {
                from = 0;
                to = Math.min(all.size(), PAGE_SIZE);
            }
            return new ArrayList<>(all.subList(from, to));
        }

        static List<JsonObject> allPosts() throws IOException {
            return objects(readJson("Posts.json").getAsJsonObject().getAsJsonArray("data"));
        }

        private static int firstIndex(List<JsonObject> posts, java.util.function.Predicate<String> date) {
            for (int i = 0; i < posts.size(); i++) {
                if (date.test(string(posts.get(i), "published_date"))) {
                    return i;
                }
            }
            return posts.size();
        }
    }

    /**
     * The weather and ticker URLs that MarquesinaDinamica.json names. Weather is that of the
     * nearest city of Ciudades.json; the ticker items are the language's items of Marquesina.json
     * after an item for the weather, when the request carries a location.
     */
    static class Ticker {

        /** clima?lat&lon, in ClimaResponseDto's shape. */
        static void weather(HttpExchange exchange, Map<String, String> query) throws IOException {
            Double lat = parseDouble(query.get("lat"));
            Double lon = parseDouble(query.get("lon"));
            if (lat == null || lon == null) {
                sendJson(exchange, 400, error("lat and lon are required"));
                return;
            }
            JsonObject city = nearestCity(lat, lon);
            JsonObject temperatura = new JsonObject();
            temperatura.addProperty("temp", city.get("temp").getAsDouble());
            JsonObject body = new JsonObject();
            body.addProperty("lat", lat);
            body.addProperty("lon", lon);
            body.add("temperatura", temperatura);
            sendJson(exchange, GSON.toJson(body));
        }

        /** markees?[lat&lon[&temp]]&idioma, in MarqueesDto's shape. */
        static void markees(HttpExchange exchange, Map<String, String> query) throws IOException {
            JsonObject texts = readJson("Marquesina.json").getAsJsonObject();
            String idioma = query.get("idioma");
            String lang = idioma != null && texts.has(idioma) ? idioma : string(texts, "default");
            JsonObject language = texts.getAsJsonObject(lang);

            JsonArray markees = new JsonArray();
            Double lat = parseDouble(query.get("lat"));
            Double lon = parseDouble(query.get("lon"));
            if (lat != null && lon != null) {
                JsonObject city = nearestCity(lat, lon);
                Double temp = parseDouble(query.get("temp"));
                if (temp == null) {
                    temp = city.get("temp").getAsDouble();
                }
                JsonObject item = new JsonObject();
                item.addProperty("title", string(language, "clima_titulo"));
                item.addProperty("description", String.format(Locale.ROOT,
                        string(language, "clima_texto"), escapeHtml(string(city, "nombre")),
                        Math.round(temp), escapeHtml(string(city.getAsJsonObject("estado"), lang))));
                markees.add(item);
            }
            for (JsonElement item : language.getAsJsonArray("items")) {
                markees.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("markees", markees);
            sendJson(exchange, GSON.toJson(body));
        }

        static JsonObject nearestCity(double lat, double lon) throws IOException {
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject city : objects(readJson("Ciudades.json").getAsJsonArray())) {
                double dLat = city.get("lat").getAsDouble() - lat;
                double dLon = (city.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                double distance = dLat * dLat + dLon * dLon;
                if (distance < best) {
                    best = distance;
                    nearest = city;
                }
            }
            return nearest;
        }

        private static Double parseDouble(String value) {
            try {
                return value == null ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    static Map<String, String> error(String message) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("error", message);
        return body;
    }

    /** HTML pages: the covers page and the newspaper sites. */
    static class Pages {

        /** The covers page of Constants.URL_COVERS: each active shelf with its newspapers' covers. */
        static void covers(HttpExchange exchange) throws IOException {
            List<JsonObject> shelves = objects(readJson("Estantes.json").getAsJsonObject()
                    .getAsJsonArray("estantes"));
            shelves.sort(Comparator.comparingLong(s -> s.get("orden").getAsLong()));
            List<JsonObject> newspapers = objects(readJson("Diarios.json").getAsJsonObject()
                    .getAsJsonArray("diarios"));
            newspapers.sort(Comparator.comparingInt(d -> d.get("columna").getAsInt()));
            String lang = string(readJson("Estantes.json").getAsJsonObject(), "default_lang");

            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>Portadas</title><style>body{font-family:sans-serif;margin:8px}"
                    + ".covers{display:flex;flex-wrap:wrap;gap:8px}.cover{width:120px;text-align:center;"
                    + "font-size:13px;color:#222;text-decoration:none}.cover img{width:120px;height:80px}"
                    + "</style></head><body>");
            for (JsonObject shelf : shelves) {
                long seccion = shelf.get("seccion").getAsLong();
                html.append("<h2>").append(escapeHtml(shelfName(shelf, lang))).append("</h2><div class=\"covers\">");
                for (JsonObject diario : newspapers) {
                    if (diario.get("seccion").getAsLong() != seccion) {
                        continue;
                    }
                    html.append("<a class=\"cover\" href=\"").append(escapeHtml(string(diario, "url")))
                            .append("\"><img src=\"http://newspapers.example").append(LOGOS_PATH)
                            .append(escapeHtml(string(diario, "imagen_url"))).append("\" alt=\"\"><br>")
                            .append(escapeHtml(string(diario, "nombre"))).append("</a>");
                }
                html.append("</div>");
            }
            html.append("</body></html>");
            sendText(exchange, 200, "text/html; charset=utf-8", html.toString());
        }

        private static String shelfName(JsonObject shelf, String lang) {
            List<JsonObject> names = objects(shelf.getAsJsonArray("nombres"));
            for (JsonObject name : names) {
                if (lang != null && lang.equals(string(name, "idioma"))) {
                    return string(name, "nombre");
                }
            }
            return names.isEmpty() ? "" : string(names.get(0), "nombre");
        }

        /**
         * A newspaper site of Sitios.json: placeholder images for image paths, else the page. At a
         * post's link the page is that article (title, description and image of Posts.json),
         * elsewhere the site's front page.
         */
        static void site(HttpExchange exchange, String host, String path) throws IOException {
            JsonObject site = null;
            for (JsonObject candidate : objects(readJson("Sitios.json").getAsJsonArray())) {
                if (host.equals(string(candidate, "host"))) {
                    site = candidate;
                }
            }
            if (site == null) {
                sendText(exchange, 404, "text/plain", "Unknown host " + host);
                return;
            }
            if (isImage(path)) {
                sendImage(exchange, host + path);
                return;
            }
            String url = "http://" + host + path;
            String title = string(site, "title");
            String description = string(site, "description");
            String image = "http://" + host + "/img/portada.jpg";
            StringBuilder articles = new StringBuilder();
            for (JsonObject post : BreakingNews.allPosts()) {
                String link = string(post, "link");
                if (link == null || !link.startsWith("http://" + host + "/")) {
                    continue;
                }
                if (link.equals(url)) {
                    title = string(post, "title");
                    description = string(post, "description");
                    if (string(post, "image_url") != null && !string(post, "image_url").isEmpty()) {
                        image = string(post, "image_url");
                    }
                }
                articles.append("<li><a href=\"").append(escapeHtml(link)).append("\">")
                        .append(escapeHtml(string(post, "title"))).append("</a></li>");
            }
            String lang = string(site, "lang");
            String html = "<!DOCTYPE html><html lang=\"" + escapeHtml(lang) + "\"><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>" + escapeHtml(title) + "</title>"
                    + "<meta name=\"description\" content=\"" + escapeHtml(description) + "\">"
                    + "<meta property=\"og:title\" content=\"" + escapeHtml(title) + "\">"
                    + "<meta property=\"og:description\" content=\"" + escapeHtml(description) + "\">"
                    + "<meta property=\"og:image\" content=\"" + escapeHtml(image) + "\">"
                    + "<meta property=\"og:url\" content=\"" + escapeHtml(url) + "\">"
                    + "<meta property=\"og:site_name\" content=\"" + escapeHtml(string(site, "publisher")) + "\">"
                    + "<meta name=\"application-name\" content=\"" + escapeHtml(string(site, "brand")) + "\">"
                    + "<link rel=\"canonical\" href=\"" + escapeHtml(url) + "\">"
                    + "<link rel=\"icon\" href=\"/favicon.png\">"
                    + "<link rel=\"apple-touch-icon\" href=\"/logo.png\">"
                    + "</head><body><header><img src=\"/logo.png\" alt=\"\" width=\"120\"><h1>"
                    + escapeHtml(string(site, "publisher")) + "</h1></header><main><h2>" + escapeHtml(title)
                    + "</h2><p>" + escapeHtml(description) + "</p><ul>" + articles + "</ul></main></body></html>";
            sendText(exchange, 200, "text/html; charset=utf-8", html);
        }
    }

    /** Reads a whole stream; used for pages the extractor fetches. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

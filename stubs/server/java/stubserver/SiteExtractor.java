package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands for the site-metadata service (metadata.example:3800/api/site/extract?url=): fetches the
 * page over HTTP and extracts title, description, image, logo, publisher, brand and url from its
 * meta and link tags, answered in SiteDto's shape. A page that cannot be fetched (unknown host,
 * refused, not 2xx) answers 422 with {"error": ...}.
 */
class SiteExtractor {

    private static final Pattern TAG = Pattern.compile("<(meta|link)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile(
            "([a-zA-Z_:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    static void handle(HttpExchange exchange, String url) throws IOException {
        if (url == null || url.isEmpty()) {
            StubServer.sendJson(exchange, 400, StubServer.error("url is required"));
            return;
        }
        String html;
        try {
            html = fetch(url);
        } catch (IOException | IllegalArgumentException e) {
            StubServer.sendJson(exchange, 422, StubServer.error("Could not fetch " + url + ": " + e));
            return;
        }
        StubServer.sendJson(exchange, 200, extract(url, html));
    }

    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestProperty("User-Agent", "metadata-extractor");
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    static Map<String, String> extract(String pageUrl, String html) {
        // Meta tags by property or name, link tags by rel; the first of each wins.
        Map<String, String> meta = new HashMap<>();
        Map<String, String> links = new HashMap<>();
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attributes = new HashMap<>();
            Matcher attribute = ATTRIBUTE.matcher(tag.group(2));
            while (attribute.find()) {
                String value = attribute.group(2) != null ? attribute.group(2)
                        : attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
                attributes.put(attribute.group(1).toLowerCase(Locale.ROOT), decode(value));
            }
            if (tag.group(1).equalsIgnoreCase("meta")) {
                String key = attributes.containsKey("property") ? attributes.get("property") : attributes.get("name");
                if (key != null && attributes.containsKey("content")) {
                    meta.putIfAbsent(key.toLowerCase(Locale.ROOT), attributes.get("content").trim());
                }
            } else if (attributes.containsKey("rel") && attributes.containsKey("href")) {
                for (String rel : attributes.get("rel").toLowerCase(Locale.ROOT).split("\\s+")) {
                    links.putIfAbsent(rel, attributes.get("href").trim());
                }
            }
        }
        Matcher titleTag = TITLE.matcher(html);
        String title = titleTag.find() ? decode(titleTag.group(1)).trim() : null;

        String url = first(meta.get("og:url"), links.get("canonical"), pageUrl);
        Map<String, String> site = new LinkedHashMap<>();
        site.put("title", first(meta.get("og:title"), meta.get("twitter:title"), title));
        site.put("description", first(meta.get("og:description"), meta.get("twitter:description"),
                meta.get("description")));
        site.put("image", resolve(pageUrl, first(meta.get("og:image"), meta.get("twitter:image"))));
        site.put("logo", resolve(pageUrl, first(meta.get("og:logo"), links.get("apple-touch-icon"),
                links.get("icon"))));
        site.put("publisher", first(meta.get("og:site_name"), meta.get("publisher"),
                meta.get("application-name")));
        site.put("brand", first(meta.get("application-name"), meta.get("og:site_name")));
        site.put("url", resolve(pageUrl, url));
        return site;
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String resolve(String base, String href) {
        if (href == null) {
            return null;
        }
        try {
            return URI.create(base).resolve(href).toString();
        } catch (IllegalArgumentException e) {
            return href;
        }
    }

    private static String decode(String text) {
        return text.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }
}

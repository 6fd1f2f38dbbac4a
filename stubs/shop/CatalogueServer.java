// Stand-in (stubs/): the shop's catalogue REST server, which can't be had here.
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's catalogue REST server, which can't be had here. It answers the four
 * requests the app makes by looking them up in a JSON data file (stubs/catalogue.json unless
 * -Dcatalogue.data names another): a category with its direct children, a category's products,
 * one product, and a plain placeholder image for a product image that the data names. The app's
 * JVM reaches it through -Dhttp.proxyHost/-Dhttp.proxyPort, so request lines hold absolute URLs
 * of the address that the app's code names. Its port is -Dcatalogue.port (18089 by default).
 */
public class CatalogueServer {
    private static final String REST = "/Browser/rest/default/V1/";
    private static final String MEDIA = "/Browser/pub/media/catalog/product/cache/";
    private static final Pattern CATEGORY = Pattern.compile("(?:^|&)rootCategoryId=(\\d+)(?:&|$)");
    private static final Pattern PRODUCTS = Pattern.compile(Pattern.quote(REST) + "categories/(\\d+)/products");

    private final JsonObject categories;
    private final JsonArray products;

    CatalogueServer(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            categories = data.getAsJsonObject("categories");
            products = data.getAsJsonArray("products");
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Catalogue stand-in serving on 127.0.0.1:" + port());
    }

    private static int port() {
        return Integer.getInteger("catalogue.port", 18089);
    }

    /** Starts the stand-in on its port; where one already listens there, that one serves. */
    public static void start() throws IOException {
        CatalogueServer catalogue = new CatalogueServer(System.getProperty("catalogue.data", "stubs/catalogue.json"));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", exchange -> {
            try {
                catalogue.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Matcher productsOf = PRODUCTS.matcher(path);
        // Only rootCategoryId is read from the query here; depth and any other parameters are
        // ignored, so a request for any depth gets the same one-level answer, with each child's
        // children_data left empty, where the real server builds the tree to the depth it is asked
        // for.
        if (path.equals(REST + "categories") && query != null && CATEGORY.matcher(query).find()) {
            Matcher id = CATEGORY.matcher(query);
            id.find();
            JsonObject category = find(categories, Long.parseLong(id.group(1)));
            if (category != null) {
                send(exchange, 200, "application/json", withChildren(category).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (productsOf.matches()) {
            long id = Long.parseLong(productsOf.group(1));
            if (find(categories, id) != null) {
                JsonArray list = new JsonArray();
                for (JsonElement product : products) {
                    if (product.getAsJsonObject().getAsJsonArray("category_ids").contains(new JsonPrimitive(id))) {
                        JsonObject entry = new JsonObject();
                        entry.add("sku", product.getAsJsonObject().get("sku"));
                        entry.addProperty("category_id", Long.toString(id));
                        list.add(entry);
                    }
                }
                send(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith(REST + "products/")) {
            JsonObject product = product(path.substring((REST + "products/").length()));
            if (product != null) {
                JsonObject answer = product.deepCopy();
                answer.remove("category_ids");
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith(MEDIA) && imageNamed(path)) {
            send(exchange, 200, "image/png", placeholder(path));
            return;
        }
        JsonObject notFound = new JsonObject();
        notFound.addProperty("message", "No such entity: " + path + (query == null ? "" : "?" + query));
        send(exchange, 404, "application/json", notFound.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject find(JsonObject category, long id) {
        if (category.has("id") && category.get("id").getAsLong() == id) {
            return category;
        }
        for (JsonElement child : category.getAsJsonArray("children_data")) {
            JsonObject found = find(child.getAsJsonObject(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The category with its direct children, as the categories request with depth=1 gives it. */
    private static JsonObject withChildren(JsonObject category) {
        JsonObject answer = new JsonObject();
        answer.add("id", category.get("id"));
        answer.add("name", category.get("name"));
        JsonArray children = new JsonArray();
        for (JsonElement child : category.getAsJsonArray("children_data")) {
            JsonObject entry = new JsonObject();
            for (String field : new String[] {"id", "name"}) {
                if (child.getAsJsonObject().has(field)) {
                    entry.add(field, child.getAsJsonObject().get(field));
                }
            }
            entry.add("children_data", new JsonArray());
            children.add(entry);
        }
        answer.add("children_data", children);
        return answer;
    }

    private JsonObject product(String sku) {
        for (JsonElement product : products) {
            if (product.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean imageNamed(String path) {
        for (JsonElement product : products) {
            for (JsonElement attribute : product.getAsJsonObject().getAsJsonArray("custom_attributes")) {
                JsonObject entry = attribute.getAsJsonObject();
                if (entry.get("attribute_code").getAsString().equals("image")
                        && path.endsWith("/" + entry.get("value").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A plain image of one colour, chosen by the file's name so that products look apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

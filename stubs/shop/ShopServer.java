/*
 * Stand-in for the shop's REST server (the store back end whose REST API the app calls under the
 * "base_url" setting). It keeps, in memory, the data of shop-data.json beside this file: products
 * with their stock and gallery images, coupons, the customers (each with a sign-in token, a cart and
 * an address book), guests' carts and the countries with their regions. It answers only the calls
 * that the app's controllers make, and serves the product images from media/ beside this file.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class ShopServer implements HttpHandler {

    private static final Path DIR = Paths.get(System.getProperty("user.dir"), "stubs", "shop");
    private static final String MEDIA = "/pub/media/catalog/product";

    public final JsonObject data;
    private final HttpServer mServer;

    /** Loads the data file and starts answering on 127.0.0.1 at a free port. */
    public ShopServer() throws IOException {
        // The data is read once and never written back, so every change a call makes lives only in
        // memory until the server stops, unlike the shop's own server, which keeps it.
        data = JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve("shop-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    /** The REST base URL that the app's "base_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** A customer as the shop shows it: without the sign-in token and the cart. */
    public static JsonObject profile(JsonObject customer) {
        JsonObject profile = customer.deepCopy();
        profile.remove("token");
        profile.remove("cart");
        return profile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer;
        if (path.startsWith(MEDIA) && Files.exists(DIR.resolve("media" + path.substring(MEDIA.length())))) {
            answer = Files.readAllBytes(DIR.resolve("media" + path.substring(MEDIA.length())));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JsonElement reply;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = answer(exchange.getRequestMethod(), path.replaceFirst("^/rest/V1/", ""), body,
                        exchange.getRequestHeaders().getFirst("Authorization"));
            } catch (ShopError e) {
                status = e.mStatus;
                JsonObject message = new JsonObject();
                message.addProperty("message", e.getMessage());
                reply = message;
            }
            answer = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JsonElement answer(String method, String path, String body, String authorization) {
        String call = method + " " + path;
        if (call.equals("GET directory/countries")) {
            return data.get("countries");
        }
        if (path.startsWith("guest-carts/")) {
            String id = path.split("/")[1];
            JsonObject cart = data.getAsJsonObject("guest_carts").getAsJsonObject(id);
            if (cart == null) {
                throw new ShopError(404, "No such entity with cartId = " + id);
            }
            return cartCall(cart, method, path.substring(("guest-carts/" + id).length()));
        }
        if (!path.startsWith("carts/mine") && !path.startsWith("customers/me")) {
            throw new ShopError(404, "Request does not match any route.");
        }
        JsonObject customer = null;
        for (JsonElement c : data.getAsJsonArray("customers")) {
            if (("Bearer " + c.getAsJsonObject().get("token").getAsString()).equals(authorization)) {
                customer = c.getAsJsonObject();
            }
        }
        if (customer == null) {
            throw new ShopError(401, "The consumer isn't authorized to access self.");
        }
        if (path.startsWith("carts/mine")) {
            return cartCall(customer.getAsJsonObject("cart"), method, path.substring("carts/mine".length()));
        }
        if (call.equals("GET customers/me")) {
            return profile(customer);
        }
        if (call.equals("GET customers/me/billingAddress")) {
            for (JsonElement address : customer.getAsJsonArray("addresses")) {
                if (customer.has("default_billing") && address.getAsJsonObject().get("id").getAsString().equals(customer.get("default_billing").getAsString())) {
                    return address;
                }
            }
            throw new ShopError(404, "No such entity with addressId = " + customer.get("default_billing"));
        }
        if (call.equals("PUT customers/me")) {
            saveCustomer(customer, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("customer"));
            return profile(customer);
        }
        throw new ShopError(404, "Request does not match any route.");
    }

    /** The cart calls after "carts/mine" or "guest-carts/{id}": totals, coupon put and delete. */
    private JsonElement cartCall(JsonObject cart, String method, String rest) {
        if (method.equals("GET") && rest.equals("/totals")) {
            return totals(cart);
        }
        if (method.equals("PUT") && rest.startsWith("/coupons/")) {
            String code = rest.substring("/coupons/".length());
            // Any code listed under coupons is accepted and later taken as a percent off the whole
            // subtotal, and none of the conditions or usage limits that a shop's coupon rules can
            // carry are checked.
            if (!data.getAsJsonObject("coupons").has(code)) {
                throw new ShopError(404, "The coupon code \"" + code + "\" is not valid.");
            }
            cart.addProperty("coupon_code", code);
            return JsonParser.parseString("true");
        }
        if (method.equals("DELETE") && rest.startsWith("/coupons")) {
            cart.remove("coupon_code");
            return JsonParser.parseString("true");
        }
        throw new ShopError(404, "Request does not match any route.");
    }

    /**
     * The cart's totals from its lines: subtotal = price * qty, the coupon's percent off as a
     * negative discount, tax on the discounted subtotal, a flat shipping rate per piece.
     */
    private JsonObject totals(JsonObject cart) {
        JsonObject totals = new JsonObject();
        JsonArray items = new JsonArray();
        double subtotal = 0;
        int pieces = 0;
        for (JsonElement element : cart.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = data.getAsJsonObject("products").getAsJsonObject(line.get("sku").getAsString());
            int qty = line.get("qty").getAsInt();
            double price = product.get("price").getAsDouble();
            JsonObject image = new JsonObject();
            image.add("sku", line.get("sku"));
            if (product.has("images")) {
                JsonArray gallery = new JsonArray();
                for (JsonElement file : product.getAsJsonArray("images")) {
                    JsonObject entry = new JsonObject();
                    entry.add("file", file);
                    gallery.add(entry);
                }
                image.add("media_gallery_entries", gallery);
            }
            JsonObject extension = new JsonObject();
            extension.add("image", new JsonArray());
            extension.getAsJsonArray("image").add(image);
            extension.add("custom_stock", product.getAsJsonObject("stock").get("in_stock"));
            extension.add("custom_qty", product.getAsJsonObject("stock").get("qty"));
            JsonObject item = new JsonObject();
            item.add("item_id", line.get("item_id"));
            item.add("name", product.get("name"));
            item.addProperty("price", price);
            item.addProperty("qty", qty);
            item.addProperty("row_total", price * qty);
            item.add("extension_attributes", extension);
            items.add(item);
            subtotal += price * qty;
            pieces += qty;
        }
        double discount = 0;
        if (cart.has("coupon_code")) {
            totals.add("coupon_code", cart.get("coupon_code"));
            discount = -round(subtotal * data.getAsJsonObject("coupons").get(cart.get("coupon_code").getAsString()).getAsDouble() / 100);
        }
        // Unlike a real shop's totals, no tax rules or address play a part here, and shipping is
        // charged even though no shipping method has been chosen.
        double tax = round((subtotal + discount) * data.get("tax_percent").getAsDouble() / 100);
        double shipping = pieces * data.get("shipping_per_item").getAsDouble();
        totals.addProperty("subtotal", subtotal);
        totals.addProperty("discount_amount", discount);
        totals.addProperty("tax_amount", tax);
        totals.addProperty("shipping_amount", shipping);
        totals.addProperty("grand_total", round(subtotal + discount + tax + shipping));
        totals.addProperty("base_grand_total", round(subtotal + discount + tax + shipping));
        totals.addProperty("items_qty", pieces);
        totals.add("items", items);
        return totals;
    }

    /**
     * Updates the customer from a "customers/me" PUT: its plain fields, and each address sent,
     * which replaces the address of the same id or, without one, is added under a new id. An
     * address sent with default_shipping or default_billing true becomes that default.
     */
    private void saveCustomer(JsonObject customer, JsonObject sent) {
        JsonArray addresses = customer.getAsJsonArray("addresses");
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            if (!field.getKey().equals("addresses")) {
                customer.add(field.getKey(), field.getValue());
            }
        }
        for (JsonElement element : sent.getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            int id = address.has("id") ? address.get("id").getAsInt() : nextAddressId();
            address.addProperty("id", id);
            address.add("customer_id", customer.get("id"));
            for (String flag : new String[]{"default_shipping", "default_billing"}) {
                if (address.has(flag) && address.remove(flag).getAsBoolean()) {
                    customer.addProperty(flag, "" + id);
                }
            }
            int at = addresses.size();
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                    at = i;
                }
            }
            if (at == addresses.size()) {
                addresses.add(address);
            } else {
                addresses.set(at, address);
            }
        }
    }

    private int nextAddressId() {
        int id = 0;
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            for (JsonElement address : customer.getAsJsonObject().getAsJsonArray("addresses")) {
                id = Math.max(id, address.getAsJsonObject().get("id").getAsInt());
            }
        }
        return id + 1;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static class ShopError extends RuntimeException {
        final int mStatus;

        ShopError(int status, String message) {
            super(message);
            mStatus = status;
        }
    }
}

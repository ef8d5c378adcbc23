/*
 * Stand-in for the servers that the app calls, which cannot be reached here: its content backend
 * (www.scanly.example and www.app-backend.example, under /opengl/daltenix/) and the draw service
 * (soa.lotenal.gob.mx:8111, under /ServiciosLotenal/). The app keeps its URLs and is pointed here
 * by the JVM's proxy settings (http.proxyHost, http.proxyPort), so every request arrives with its
 * full URL and is routed by path. It answers from a data folder:
 *   items/<uuid>.json        the content of the poster with that uuid (example_complet_daltenix_db.php)
 *   any other path           the file stored at that path (galleries, items by url, images, models)
 *   draws.json               the draws and their winning tickets (consulta_premio)
 * The statistics that lecturas.php and lecturasbutton.php receive are recorded and printed.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=host.StubServer
 *        -Dport=8080 -Ddata=stubs/data   (those are the defaults)
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer implements HttpHandler {
    private static final String BACKEND = "/opengl/daltenix/";
    private static final String DRAW_SERVICE = "/ServiciosLotenal/";

    private final HttpServer server;
    private final Path data;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Starts serving the data folder on the port; port 0 takes a free one. */
    public StubServer(int port, Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The statistics received so far, each with its "endpoint" (lecturas.php or lecturasbutton.php). */
    public List<Map<String, String>> getStatistics() {
        synchronized (statistics) {
            return new ArrayList<Map<String, String>>(statistics);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals(BACKEND + "example_complet_daltenix_db.php")) {
                sendFile(exchange, "items/" + query.get("uuid") + ".json");
            } else if (path.equals(BACKEND + "lecturas.php") || path.equals(BACKEND + "lecturasbutton.php")) {
                query.put("endpoint", path.substring(BACKEND.length()));
                statistics.add(query);
                System.out.println("[server] statistics " + query);
                send(exchange, 200, "{}");
            } else if (path.equals(DRAW_SERVICE + "oauth/token")) {
                issueToken(exchange, parseQuery(readBody(exchange)));
            } else if (path.equals(DRAW_SERVICE + "consulta_premio")) {
                checkTicket(exchange, query);
            } else {
                sendFile(exchange, path.substring(1));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("bad_request", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    // The credentials come in the form body, as a token endpoint takes them.
    private void issueToken(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!"password".equals(form.get("grant_type")) || isEmpty(form.get("client_id"))
                || isEmpty(form.get("client_secret")) || isEmpty(form.get("username"))) {
            send(exchange, 401, error("invalid_client", "Credenciales incompletas"));
            return;
        }
        String token = UUID.randomUUID().toString();
        // A token stays accepted for as long as this server runs, past the 3600 seconds the answer
        // gives it, whereas a service that enforces its expiresIn refuses it after that.
        tokens.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("value", token);
        answer.addProperty("tokenType", "bearer");
        answer.addProperty("expiresIn", 3600);
        send(exchange, 200, answer.toString());
    }

    // Answers CP-200 with the validation for a draw held on the ticket's date (with the prize when
    // the ticket, and its sign where the prize has one, won), and CP-404 when no draw was held then.
    private void checkTicket(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!tokens.contains(query.get("access_token"))) {
            send(exchange, 401, error("invalid_token", "Token no válido"));
            return;
        }
        JsonObject billete = new JsonParser().parse(readBody(exchange)).getAsJsonObject()
                .getAsJsonObject("LNSCPRequest").getAsJsonObject("Billete");
        String fecha = billete.getAsJsonObject("Sorteo").get("fechaCelebracion").getAsString();
        int numero = Integer.parseInt(billete.get("nBillete").getAsString());
        Integer signo = billete.has("signo") ? Integer.valueOf(billete.get("signo").getAsString()) : null;

        JsonObject response = new JsonObject();
        JsonObject code = new JsonObject();
        response.add("CodeResponse", code);
        JsonObject sorteo = findDraw(fecha);
        if (sorteo == null) {
            code.addProperty("code", "CP-404");
            code.addProperty("description", "No hay sorteo celebrado el " + fecha);
        } else {
            code.addProperty("code", "CP-200");
            JsonObject premio = findPrize(sorteo.getAsJsonArray("premios"), numero, signo);
            JsonObject info = new JsonObject();
            info.addProperty("codeValidation", premio == null ? "NP" : "PR");
            info.addProperty("descriptionValidation", premio == null ? "Billete no premiado" : "Billete premiado");
            if (premio != null) {
                info.addProperty("importeCachito", premio.get("importe").getAsString());
            }
            JsonObject ticket = new JsonObject();
            JsonObject draw = sorteo.deepCopy();
            draw.remove("premios");
            ticket.add("Sorteo", draw);
            ticket.addProperty("nBillete", numero);
            if (signo != null) {
                ticket.addProperty("signo", signo);
            }
            info.add("Billete", ticket);
            response.add("InfoValidacion", info);
        }
        JsonObject answer = new JsonObject();
        answer.add("LNSCPResponse", response);
        send(exchange, 200, answer.toString());
    }

    private JsonObject findDraw(String fecha) throws IOException {
        JsonArray draws = new JsonParser().parse(new String(Files.readAllBytes(data.resolve("draws.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement draw : draws) {
            if (draw.getAsJsonObject().get("fechaCelebracion").getAsString().equals(fecha)) {
                return draw.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findPrize(JsonArray premios, int numero, Integer signo) {
        for (JsonElement element : premios) {
            JsonObject premio = element.getAsJsonObject();
            if (premio.get("nBillete").getAsInt() == numero
                    && (!premio.has("signo") || premio.get("signo").getAsInt() == (signo == null ? -1 : signo))) {
                return premio;
            }
        }
        return null;
    }

    // Files are served from inside the data folder only.
    private void sendFile(HttpExchange exchange, String relative) throws IOException {
        Path file = data.resolve(relative).normalize();
        if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            send(exchange, 404, error("not_found", relative));
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    private static String error(String error, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        return answer.toString();
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("port", "8080"));
        Path data = Paths.get(System.getProperty("data", "stubs/data"));
        StubServer server = new StubServer(port, data);
        System.out.println("Serving " + server.data + " on 127.0.0.1:" + server.getPort()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }
}

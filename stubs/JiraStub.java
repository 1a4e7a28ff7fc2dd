// A stand-in for Jira's REST API, where no Jira server can be had. It knows the issue keys given
// at its start and serves the one call that JiraService makes:
// POST /rest/api/2/issue/{key}/attachments.
// Run with the JDK alone: java stubs/JiraStub.java PORT KEY...

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiraStub {
    private static final Pattern PATH = Pattern.compile("/rest/api/2/issue/([^/]+)/attachments");
    private static final Pattern FILE_PART =
            Pattern.compile("; name=\"file\"; filename=\"([^\"]*)\"");

    record StoredFile(String issue, String name, byte[] bytes) {}

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        List<String> keys = List.of(args).subList(1, args.length);
        List<StoredFile> stored = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
            if (!exchange.getRequestMethod().equals("POST") || !path.matches()
                    || !keys.contains(path.group(1))) {
                answer(exchange, 404, "{\"errorMessages\":[\"Issue does not exist\"]}");
                return;
            }
            if (!"no-check".equals(exchange.getRequestHeaders().getFirst("X-Atlassian-Token"))) {
                answer(exchange, 403, "{\"errorMessages\":[\"XSRF check failed\"]}");
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
            // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged. With
            // a line break put before the body, parts[0] is the preamble and the last one the "--".
            String body = new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.ISO_8859_1);
            String[] parts = ("\r\n" + body).split("\r\n--" + Pattern.quote(boundary));
            List<String> answered = new ArrayList<>();
            for (int i = 1; i < parts.length - 1; i++) {
                int headersEnd = parts[i].indexOf("\r\n\r\n");
                Matcher name = FILE_PART.matcher(parts[i].substring(0, headersEnd));
                if (name.find()) {
                    String content = parts[i].substring(headersEnd + 4);
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    stored.add(new StoredFile(path.group(1), name.group(1), bytes));
                    System.out.println("stored " + name.group(1) + " (" + bytes.length
                            + " bytes) on " + path.group(1));
                    answered.add("{\"filename\":\"" + name.group(1) + "\",\"size\":"
                            + bytes.length + "}");
                }
            }
            answer(exchange, 200, "[" + String.join(",", answered) + "]");
        });
        server.start();
        System.out.println("Jira stand-in on http://127.0.0.1:" + port + " for " + keys);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

/*
 * Replacement server part for the image upload service (UpYun form API), which can't be had.
 * POST /upload/<bucket> with a multipart form (a "file" part, optional "save-key") keeps the file in
 * memory and answers {"code":200,"message":"ok","url":"/upload/<bucket>/<name>","image-type":...};
 * the url is the path the file is served back under: GET of it (or of it plus a "!<variant>"
 * suffix, such as "!v360") answers the stored bytes.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class UploadService implements HttpHandler {
    private static final String PREFIX = "/upload/";

    private static class Stored {
        final byte[] content;
        final String contentType;

        Stored(byte[] content, String contentType) {
            this.content = content;
            this.contentType = contentType;
        }
    }

    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                // The "!" suffix is cut off and the stored bytes are sent unchanged, unlike UpYun,
                // which answers such a thumbnail version with the image processed by that
                // version's settings.
                int variant = path.indexOf('!');
                Stored stored = files.get(variant < 0 ? path : path.substring(0, variant));
                if (stored == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", stored.contentType);
                send(exchange, 200, stored.content);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                upload(exchange, path.substring(PREFIX.length()));
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Takes any form with a boundary, a bucket and a file part, without checking a policy or
     * signature, unlike UpYun's form API, which refuses an upload whose signature does not match.
     */
    private void upload(HttpExchange exchange, String bucket) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bucket.isEmpty() || bucket.contains("/") || b < 0) {
            answer(exchange, 400, "bad request", null);
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps every byte to one char and back, so the file bytes survive the split.
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        String fileType = null;
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = headerParam(headers, "name");
            if ("file".equals(name)) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                fileName = headerParam(headers, "filename");
                fileType = headerValue(headers, "Content-Type");
            } else if (name != null) {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file == null) {
            answer(exchange, 400, "no file", null);
            return;
        }
        String saveKey = fields.get("save-key");
        String name;
        if (saveKey != null && !saveKey.isEmpty()) {
            name = saveKey.startsWith("/") ? saveKey.substring(1) : saveKey;
        } else {
            name = counter.incrementAndGet() + "-" + (fileName == null || fileName.isEmpty() ? "file" : fileName);
        }
        String url = PREFIX + bucket + "/" + name;
        String imageType = imageType(file);
        String type = imageType.isEmpty() ? (fileType != null ? fileType : "application/octet-stream")
                : "image/" + imageType.toLowerCase();
        files.put(url, new Stored(file, type));
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("image-type", imageType);
        answer(exchange, 200, "ok", json);
    }

    /** The image format by the file's first bytes, or "" when it is no PNG, JPEG or GIF. */
    private static String imageType(byte[] f) {
        if (f.length >= 4 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') {
            return "PNG";
        }
        if (f.length >= 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) {
            return "JPEG";
        }
        if (f.length >= 4 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F' && f[3] == '8') {
            return "GIF";
        }
        return "";
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                String t = item.trim();
                if (t.startsWith(param + "=")) {
                    String v = t.substring(param.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static String headerValue(String headers, String header) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith(header.toLowerCase() + ":")) {
                return line.substring(header.length() + 1).trim();
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, String message, JSONObject json) throws IOException {
        JSONObject out = json != null ? json : new JSONObject();
        out.put("code", code);
        out.put("message", message);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

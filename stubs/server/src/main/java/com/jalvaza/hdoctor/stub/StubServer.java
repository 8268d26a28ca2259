// Stand-in for the program's server (not the real one): HTTP + WebSocket glue on one port of 127.0.0.1.
package com.jalvaza.hdoctor.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST /quasar/yizhi/api (multipart, part "datas" plus optional file parts), GET /files/NAME,
 * GET of the web pages the app opens (Pages), and a WebSocket on any path (the app uses "/") for
 * lib/quasar/chat/ChatService.
 */
public final class StubServer {

    static final String API_PATH = "/quasar/yizhi/api";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final Map<String, ChatSocket> clients = new ConcurrentHashMap<>();
    private final Map<String, String> bound = new ConcurrentHashMap<>(); // "d:10001" -> client_id
    private final Operations operations;
    private final Http http;

    private StubServer(int port) {
        this.http = new Http(port);
        this.operations = new Operations(store, new Operations.Sockets() {
            @Override
            public boolean bind(String user, String clientId) {
                if (!clients.containsKey(clientId)) return false;
                bound.put(user, clientId);
                return true;
            }

            @Override
            public void push(String user, JsonObject message) {
                String clientId = bound.get(user);
                ChatSocket socket = clientId == null ? null : clients.get(clientId);
                if (socket == null) return;
                try {
                    socket.send(gson.toJson(message));
                } catch (IOException e) {
                    clients.remove(clientId);
                }
            }
        });
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        // Timeout 0: a WebSocket read must not time out while the app is idle.
        server.http.start(0, true);
        return server;
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.getListeningPort();
    }

    /** "http://127.0.0.1:PORT/" — the app's Retrofit base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** "ws://127.0.0.1:PORT/" — the ChatService socket. */
    public String webSocketUrl() {
        return "ws://127.0.0.1:" + port() + "/";
    }

    /** The stored doctor (User JSON, without password) with this phone, or null. */
    public JsonObject doctorByPhone(String phone) {
        synchronized (operations) {
            JsonObject doctor = store.doctorByPhone(phone);
            return doctor == null ? null : doctor.deepCopy();
        }
    }

    /** Every stored chat message (Chat JSON with its server id), oldest first. */
    public List<JsonObject> chats() {
        synchronized (operations) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject chat : store.chats) list.add(Operations.visible(chat));
            return list;
        }
    }

    /** Every stored feedback (op 00010020) as posted, oldest first. */
    public List<JsonObject> feedbacks() {
        synchronized (operations) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject feedback : store.feedbacks) list.add(feedback.deepCopy());
            return list;
        }
    }

    /**
     * Stands in for the patient app asking a doctor to follow them: stores the patient and a
     * relation with relation_type 1 (pending) and returns the new patientid.
     */
    public long requestFollow(long doctorId, String realName, String phone, String message) {
        synchronized (operations) {
            return operations.requestFollow(doctorId, realName, phone, message);
        }
    }

    /** Stands in for the admin auditing a submitted certification: approved (status 1) or refused (2). */
    public void audit(long doctorId, boolean approved) {
        synchronized (operations) {
            operations.audit(doctorId, approved);
        }
    }

    /** Stands in for the admin publishing a new release: 00090010 serves it, its APK at files/hdoctor-NUMBER.apk. */
    public void publish(int versionNumber, String versionName, String description, byte[] apk) {
        synchronized (operations) {
            operations.publish(versionNumber, versionName, description, apk);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port);
        server.http.start(0, false);
        System.out.println("stub server: " + server.baseUrl() + "  websocket: " + server.webSocketUrl());
    }

    private final class Http extends NanoWSD {

        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return new ChatSocket(handshake);
        }

        /**
         * Always false, so no response from this server is gzip-compressed. NanoHTTPD's own
         * default compresses text and JSON responses whenever the request accepts gzip.
         */
        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false;
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            try {
                byte[] body = readBody(session);
                String uri = session.getUri();
                if (session.getMethod() == Method.POST && API_PATH.equals(uri)) {
                    return json(api(session, body));
                }
                if (session.getMethod() == Method.GET && uri.startsWith("/files/")) {
                    String name = uri.substring("/files/".length());
                    byte[] bytes;
                    String type;
                    synchronized (operations) {
                        bytes = store.files.get(name);
                        type = store.fileTypes.get(name);
                    }
                    if (bytes != null) {
                        return newFixedLengthResponse(Response.Status.OK, type, new ByteArrayInputStream(bytes), bytes.length);
                    }
                }
                String page = session.getMethod() == Method.GET ? Pages.page(uri.substring(1), session.getQueryParameterString()) : null;
                if (page != null) {
                    return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page);
                }
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found: " + uri);
            } catch (Exception e) {
                return json(Operations.refusal(String.valueOf(e.getMessage())));
            }
        }

        private JsonObject api(IHTTPSession session, byte[] body) {
            String contentType = session.getHeaders().get("content-type");
            Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
            if (!boundary.find()) return Operations.refusal("expected multipart/form-data");
            String datas = null;
            List<Operations.Upload> uploads = new ArrayList<>();
            for (Part part : parts(body, boundary.group(1))) {
                if (part.filename != null) {
                    uploads.add(new Operations.Upload(part.name, part.filename, part.content));
                } else if ("datas".equals(part.name)) {
                    datas = new String(part.content, StandardCharsets.UTF_8);
                }
            }
            if (datas == null) return Operations.refusal("missing part datas");
            JsonElement envelope = JsonParser.parseString(datas);
            if (!envelope.isJsonObject()) return Operations.refusal("datas is not a JSON object");
            String host = session.getHeaders().get("host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            return operations.handle(envelope.getAsJsonObject(), uploads, base);
        }

        private Response json(JsonObject reply) {
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(reply));
        }
    }

    private final class ChatSocket extends NanoWSD.WebSocket {
        private String clientId;

        ChatSocket(NanoWSD.IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            synchronized (operations) {
                clientId = "c" + store.nextId();
            }
            clients.put(clientId, this);
            JsonObject init = new JsonObject();
            init.addProperty("type", "init");
            init.addProperty("client_id", clientId);
            try {
                send(gson.toJson(init));
            } catch (IOException e) {
                clients.remove(clientId);
            }
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            if (clientId == null) return;
            clients.remove(clientId);
            bound.values().removeIf(clientId::equals);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame message) {
            // The app only listens on this socket; everything it sends goes over HTTP.
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }
    }

    private static byte[] readBody(NanoWSD.IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int remaining = length == null ? 0 : Integer.parseInt(length.trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(remaining, 0));
        InputStream in = session.getInputStream();
        byte[] buffer = new byte[8192];
        while (remaining > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) break;
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    private static final class Part {
        String name;
        String filename;
        byte[] content;
    }

    /** Splits a multipart body; each part's Content-Disposition gives its name and file name. */
    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') break;
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) break;
            Part part = new Part();
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                Matcher name = PART_NAME.matcher(line.substring(line.indexOf(':') + 1));
                if (name.find()) part.name = name.group(1);
                Matcher file = PART_FILE.matcher(line);
                if (file.find()) part.filename = file.group(1);
            }
            int contentStart = headersEnd + 4;
            part.content = new byte[Math.max(next - contentStart, 0)];
            System.arraycopy(body, contentStart, part.content, 0, part.content.length);
            parts.add(part);
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in for the radio's outside services, used by the tests and by the start command: one
 * HTTPS server on 127.0.0.1:443 that answers every outside URL the app calls (news, music news,
 * hop-bec chart and votes, played songs, counters, events, station XML, audio streams, playlists,
 * extra stations, the Connect user API, push registration, uploads and images).
 *
 * <p>The JVM under test reaches it through {@code -Djdk.net.hosts.file=stubs/server/hosts} and
 * trusts it through {@code -Djavax.net.ssl.trustStore=stubs/server/stand-in.p12} (password
 * {@code stand-in}); the same key store is the server's key. What it serves comes from the files
 * of its data folder (default {@code stubs/data}), read on each request, or from an in-memory
 * replacement set with {@link #setData}. Users, votes, regulation confirmations, push
 * registrations and uploads live in memory. Every request is recorded; anything unknown is 404.
 */
public class StandInServer {

    public static final Path DEFAULT_DATA = Paths.get("stubs/data");
    static final String VOTE_SECRET = "VOTE_SECRET_PLACEHOLDER";
    static final String PUSH_SECRET = "PUSH_SECRET_PLACEHOLDER";
    /** The app sends pass = sha1(SALT + password), and the reminder h = sha1(SALT + login). */
    static final String SALT = "HASH_SALT_PLACEHOLDER";
    static final int STREAM_FRAMES = 200;
    static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";

    public record Vote(long listId, String songId, String type, String deviceId) {}
    public record PushRegistration(String token, String deviceId, String appId, String pcu, String pcr, String pcg) {}
    public record Upload(Map<String, String> fields, String fileName, String contentType, byte[] bytes) {}
    record Part(String name, String fileName, String contentType, byte[] bytes) {}

    private final Path dataDir;
    private HttpsServer server;
    private ExecutorService pool;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> users = new ConcurrentHashMap<>(); // login -> password as chosen
    private final Map<String, Map<String, Boolean>> regulationStatus = new ConcurrentHashMap<>();
    private final List<Vote> votes = new CopyOnWriteArrayList<>();
    private final Map<String, PushRegistration> pushes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final Map<String, String> overrides = new ConcurrentHashMap<>();
    private final Map<String, Integer> refusals = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> forms = new ConcurrentHashMap<>(); // path -> last form posted there

    public StandInServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static StandInServer startDefault() {
        return new StandInServer(DEFAULT_DATA).start();
    }

    public synchronized StandInServer start() {
        if (server != null) return this;
        try {
            char[] pw = "stand-in".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore())) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
            server.setExecutor(pool);
            server.createContext("/", this::handle);
            server.start();
            return this;
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** The key store: the trust store the JVM was given when it is ours, else stubs/server/stand-in.p12. */
    static Path keyStore() {
        String trust = System.getProperty("javax.net.ssl.trustStore", "");
        return trust.endsWith("stand-in.p12") ? Paths.get(trust) : Paths.get("stubs/server/stand-in.p12");
    }

    // ---- what tests use -------------------------------------------------------------------

    /** Serves {@code content} instead of the data file {@code name} (null drops the replacement). */
    public void setData(String name, String content) { if (content == null) overrides.remove(name); else overrides.put(name, content); }
    /** Answers every request whose "host path?query" contains {@code part} with {@code status}. */
    public void refuse(String part, int status) { refusals.put(part, status); }
    public void allowAll() { refusals.clear(); }
    public List<String> requests() { return new ArrayList<>(requests); }
    public int count(String part) { return (int) requests.stream().filter(r -> r.contains(part)).count(); }
    public Map<String, String> users() { return new LinkedHashMap<>(users); }
    public void addUser(String login, String password) { users.put(login, password); }
    public List<Vote> votes() { return new ArrayList<>(votes); }
    public List<PushRegistration> pushRegistrations() { synchronized (pushes) { return new ArrayList<>(pushes.values()); } }
    public List<Upload> uploads() { return new ArrayList<>(uploads); }
    /** The fields of the last form posted to {@code path} (e.g. "/login.php"), or null. */
    public Map<String, String> lastForm(String path) { return forms.get(path); }
    /** Regulation id -> confirmed, as the user last saved it (empty if never saved). */
    public Map<String, Boolean> regulationStatus(String login) { return new LinkedHashMap<>(regulationStatus.getOrDefault(login, Map.of())); }

    // ---- routing --------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
            String target = host + path + (query == null ? "" : "?" + query);
            requests.add(ex.getRequestMethod() + " " + target);
            for (Map.Entry<String, Integer> r : refusals.entrySet()) {
                if (target.contains(r.getKey())) { send(ex, r.getValue(), TEXT, "refused by the stand-in"); return; }
            }
            route(ex, ex.getRequestMethod() + " " + host + path, path, decode(query));
        } catch (Exception e) {
            try { send(ex, 500, TEXT, "stand-in error: " + e); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String at, String path, Map<String, String> q) throws IOException {
        switch (at) {
            case "GET www.radiosite.example/mob-app/news/" -> serveFile(ex, "news.json", JSON);
            case "GET www.radiosite.example/mob-app/muzyka/sekcja/nowosci" -> serveFile(ex, "music-news.json", JSON);
            case "GET www.radiosite.example/mob-app/muzyka/sekcja/hop-bec" -> hopBec(ex, q.get("device_id"));
            case "POST www.radio.example/mob-app/muzyka/sekcja/hop-bec" -> {
                String error = vote(readForm(ex, path, null));
                sendJson(ex, error == null ? 200 : 400, result(error == null ? "success" : error));
            }
            case "GET www.radiosite.example/mob-app/liczby" -> serveFile(ex, "counters.json", JSON);
            case "GET www.radio-portal.example/mob-app/powiadomienia" -> serveFile(ex, "events.json", JSON);
            case "GET www.radio.example/json/extra.php" -> serveFile(ex, "extra.json", JSON);
            case "GET www.radio.example/stacje/ajax_playing_main.txt" -> serveFile(ex, "playing.json", JSON);
            case "GET api.radioapp.example/settings.php" -> serveFile(ex, "settings.json", JSON);
            case "POST api.radioapp.example/register.php" -> sendJson(ex, 200, result(register(readForm(ex, path, null))));
            case "POST api.radioapp.example/login.php" -> sendJson(ex, 200, result(login(readForm(ex, path, null))));
            case "POST api.radioapp.example/chpass.php" -> sendJson(ex, 200, result(remind(readForm(ex, path, null))));
            case "POST api.radioapp.example/getRegulations.php" -> sendJson(ex, 200, getRegulations(readForm(ex, path, null)));
            case "POST api.radioapp.example/updRegulations.php" -> sendJson(ex, 200, result(updRegulations(readForm(ex, path, null))));
            case "POST api.radioapp.example/delUser.php" -> sendJson(ex, 200, result(deleteUser(readForm(ex, path, null))));
            case "GET push.radio.example/register.php" -> pushRegister(ex, q);
            case "POST upload.example/fupload.php" -> sendJson(ex, 200, result(upload(ex, path)));
            default -> {
                Matcher m;
                if ((m = match("GET www\\.radiosite\\.example/mob-app/muzyka/sekcja/playlista/godzina/(\\d{1,2})", at)) != null) played(ex, Integer.parseInt(m.group(1)));
                else if ((m = match("GET www\\.streams\\.example/mobile/station/([\\w-]+)/APPANDROID/.*", at)) != null) stationXml(ex, m.group(1));
                else if ((m = match("GET www\\.streams\\.example/stream/([\\w.-]+)\\.(mp3|aac)", at)) != null) stream(ex, m.group(1), m.group(2));
                else if ((m = match("GET www\\.rmfon\\.pl/stacje/playlista_([\\w-]+)\\.xml\\.txt", at)) != null) serveFile(ex, "playlist_" + m.group(1) + ".xml", TEXT);
                else if ((m = match("GET [^/]+/img/(.+)\\.png", at)) != null) send(ex, 200, "image/png", png(m.group(1)));
                else send(ex, 404, TEXT, "no such thing on the stand-in: " + at);
            }
        }
    }

    // ---- data -----------------------------------------------------------------------------

    String data(String name) throws IOException {
        String replaced = overrides.get(name);
        if (replaced != null) return replaced;
        Path p = dataDir.resolve(name);
        return Files.isRegularFile(p) ? Files.readString(p) : null;
    }

    @SuppressWarnings("deprecation") // JsonParser.parseString is not in Gson 2.8.5
    JsonElement jsonData(String name) throws IOException {
        String text = data(name);
        if (text == null) throw new IOException("no data file " + name);
        return new JsonParser().parse(text);
    }

    private void serveFile(HttpExchange ex, String name, String type) throws IOException {
        String text = data(name);
        if (text == null) send(ex, 404, TEXT, "no data file " + name);
        else send(ex, 200, type, text);
    }

    List<String> streamNames() throws IOException {
        String text = data("streams.txt");
        List<String> names = new ArrayList<>();
        if (text != null) for (String line : text.split("\n")) {
            if (!line.isBlank() && !line.trim().startsWith("#")) names.add(line.trim());
        }
        return names;
    }

    // ---- music ----------------------------------------------------------------------------

    /** The chart with song_can_vote false (and song_vote_type) for songs this device voted for. */
    private void hopBec(HttpExchange ex, String device) throws IOException {
        JsonObject doc = jsonData("hopbec.json").getAsJsonObject();
        JsonObject chart = doc.getAsJsonObject("data");
        long listId = chart.get("list_id").getAsLong();
        for (JsonObject song : songs(chart)) {
            JsonObject songData = song.has("song_data") ? song.getAsJsonObject("song_data") : new JsonObject();
            song.add("song_data", songData);
            Vote vote = voteOf(device, listId, song.get("song_id").getAsString());
            boolean open = !songData.has("song_can_vote") || songData.get("song_can_vote").getAsBoolean();
            songData.addProperty("song_can_vote", open && vote == null);
            if (vote != null) songData.addProperty("song_vote_type", vote.type());
        }
        sendJson(ex, 200, doc);
    }

    private static List<JsonObject> songs(JsonObject chart) {
        List<JsonObject> all = new ArrayList<>();
        for (String key : new String[] {"songs_list", "songs_suggestions"}) {
            if (chart.has(key)) for (JsonElement e : chart.getAsJsonArray(key)) all.add(e.getAsJsonObject());
        }
        return all;
    }

    private Vote voteOf(String device, long listId, String songId) {
        for (Vote v : votes) if (v.listId() == listId && v.songId().equals(songId) && v.deviceId().equals(device)) return v;
        return null;
    }

    /** Records a valid vote and returns null, or returns why it is refused. */
    private synchronized String vote(Map<String, String> f) throws IOException {
        String song = f.get("song_id"), list = f.get("list_id"), type = f.get("vote_type"), device = f.get("device_id");
        if (isEmpty(song) || isEmpty(list) || isEmpty(type) || isEmpty(device)) return "error fields";
        if (!sha1(song + list + type + device + VOTE_SECRET).equalsIgnoreCase(f.get("token"))) return "error token";
        if (!type.equals("h") && !type.equals("b")) return "error vote type";
        JsonObject chart = jsonData("hopbec.json").getAsJsonObject().getAsJsonObject("data");
        if (!chart.get("list_id").getAsString().equals(list)) return "error list";
        JsonObject found = null;
        for (JsonObject s : songs(chart)) if (s.get("song_id").getAsString().equals(song)) found = s;
        if (found == null) return "error song";
        JsonObject songData = found.getAsJsonObject("song_data");
        if (songData != null && songData.has("song_can_vote") && !songData.get("song_can_vote").getAsBoolean()) return "error voting closed";
        if (voteOf(device, Long.parseLong(list), song) != null) return "error already voted";
        votes.add(new Vote(Long.parseLong(list), song, type, device));
        return null;
    }

    /** played.json keys: an hour of the day ("14") or "now", "now-1", ... counted back from the current hour. */
    private void played(HttpExchange ex, int hour) throws IOException {
        if (hour > 23) { send(ex, 404, TEXT, "no hour " + hour); return; }
        JsonObject byHour = jsonData("played.json").getAsJsonObject();
        int back = (LocalTime.now().getHour() - hour + 24) % 24;
        JsonElement songs = byHour.has(String.valueOf(hour)) ? byHour.get(String.valueOf(hour)) : byHour.get(back == 0 ? "now" : "now-" + back);
        JsonArray out = new JsonArray();
        if (songs != null) for (JsonElement e : songs.getAsJsonArray()) {
            JsonObject song = e.getAsJsonObject().deepCopy();
            if (song.has("minute")) {
                JsonObject songData = song.has("song_data") ? song.getAsJsonObject("song_data") : new JsonObject();
                songData.addProperty("song_hour", String.format("%02d:%02d", hour, song.remove("minute").getAsInt()));
                song.add("song_data", songData);
            }
            out.add(song);
        }
        JsonObject doc = new JsonObject();
        doc.add("data", out);
        sendJson(ex, 200, doc);
    }

    // ---- stations and streams -------------------------------------------------------------

    private void stationXml(HttpExchange ex, String station) throws IOException {
        if (!streamNames().contains(station)) { send(ex, 404, TEXT, "no station " + station); return; }
        String base = "https://www.streams.example/stream/" + station;
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<station><mp3>"
                + base + ".mp3</mp3><aac>" + base + ".aac</aac></station>\n");
    }

    /** A short live stream of silent frames, sent chunked, then closed. */
    private void stream(HttpExchange ex, String name, String ext) throws IOException {
        if (!streamNames().contains(name)) { send(ex, 404, TEXT, "no stream " + name); return; }
        boolean mp3 = ext.equals("mp3");
        byte[] frame = mp3 ? MP3_FRAME : AAC_FRAME;
        ex.getResponseHeaders().set("Content-Type", mp3 ? "audio/mpeg" : "audio/aac");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < STREAM_FRAMES; i++) out.write(frame);
        } catch (IOException closedByPlayer) { }
    }

    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, joint stereo, no CRC: 417 bytes, zero side info = silence. */
    static final byte[] MP3_FRAME = mp3Frame();
    /** ADTS AAC-LC, 44.1 kHz, stereo: one channel pair element with two empty channels, then END. */
    static final byte[] AAC_FRAME = aacFrame();

    static byte[] mp3Frame() {
        byte[] f = new byte[144 * 128000 / 44100];
        f[0] = (byte) 0xFF; f[1] = (byte) 0xFB; f[2] = (byte) 0x90; f[3] = (byte) 0x64;
        return f;
    }

    static byte[] aacFrame() {
        String channel = "01100100" + "0" + "00" + "0" + "000000" + "0" + "000"; // global_gain, ics_info (long window, max_sfb 0), no pulse/tns/gain control
        String bits = "001" + "0000" + "0" + channel + channel + "111";          // CPE, tag 0, no common window, ..., END
        byte[] raw = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) if (bits.charAt(i) == '1') raw[i / 8] |= (byte) (0x80 >>> (i % 8));
        int len = 7 + raw.length;
        byte[] f = Arrays.copyOf(new byte[] {(byte) 0xFF, (byte) 0xF1,           // sync, MPEG-4, no CRC
                (byte) ((1 << 6) | (4 << 2)),                                      // AAC LC, 44.1 kHz
                (byte) ((2 << 6) | (len >> 11)),                                   // 2 channels, length
                (byte) (len >> 3), (byte) (((len & 7) << 5) | 0x1F), (byte) 0xFC}, len);
        System.arraycopy(raw, 0, f, 7, raw.length);
        return f;
    }

    // ---- Connect user API -----------------------------------------------------------------

    /** The user exists and "pass" is sha1(SALT + password). */
    private boolean knownUser(Map<String, String> f) {
        String password = users.get(f.getOrDefault("login", ""));
        return password != null && sha1(SALT + password).equalsIgnoreCase(f.get("pass"));
    }

    private String register(Map<String, String> f) {
        String login = f.getOrDefault("login", "").trim(), pass = f.get("pass");
        if (login.isEmpty() || isEmpty(pass)) return "error fields";
        if (f.containsKey("rpass") && !pass.equals(f.get("rpass"))) return "error pass";
        return users.putIfAbsent(login, pass) == null ? "success" : "error user exist";
    }

    /** A first Facebook login (fb=1) makes the account, with the Facebook id as its password. */
    private String login(Map<String, String> f) {
        if ("1".equals(f.get("fb")) && !isEmpty(f.get("login")) && !isEmpty(f.get("fbid"))) users.putIfAbsent(f.get("login"), f.get("fbid"));
        return knownUser(f) ? "success" : "error login";
    }

    private String remind(Map<String, String> f) {
        String login = f.getOrDefault("login", "");
        if (!sha1(SALT + login).equalsIgnoreCase(f.get("h"))) return "error hash";
        return users.containsKey(login) ? "success" : "error user";
    }

    /** No login (not logged in) gets the regulations unconfirmed; a wrong login or password an error. */
    private JsonObject getRegulations(Map<String, String> f) throws IOException {
        String login = f.getOrDefault("login", "");
        boolean anonymous = login.isEmpty() || login.equals("null");
        if (!anonymous && !knownUser(f)) return result("error user");
        Map<String, Boolean> saved = anonymous ? Map.of() : regulationStatus.getOrDefault(login, Map.of());
        JsonArray regulations = new JsonArray();
        for (JsonElement e : jsonData("regulations.json").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            Boolean status = saved.get(r.get("regulation_id").getAsString());
            r.addProperty("confirm_status", status != null && status);
            r.addProperty("show_status", status == null);
            regulations.add(r);
        }
        JsonObject answer = result("success");
        answer.add("regulations", regulations);
        return answer;
    }

    /** "regulations" is a JSON array of {"id": "1", "status": true}. */
    @SuppressWarnings("deprecation")
    private String updRegulations(Map<String, String> f) throws IOException {
        if (!knownUser(f)) return "error user";
        JsonElement sent;
        try { sent = new JsonParser().parse(f.getOrDefault("regulations", "")); } catch (RuntimeException e) { return "error regulations"; }
        if (!sent.isJsonArray()) return "error regulations";
        List<String> ids = new ArrayList<>();
        for (JsonElement e : jsonData("regulations.json").getAsJsonArray()) ids.add(e.getAsJsonObject().get("regulation_id").getAsString());
        Map<String, Boolean> statuses = new LinkedHashMap<>(regulationStatus.getOrDefault(f.get("login"), Map.of()));
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = item.has("id") ? item.get("id").getAsString() : "";
            if (!ids.contains(id)) return "error regulation " + id;
            statuses.put(id, item.has("status") && !item.get("status").isJsonNull() && item.get("status").getAsBoolean());
        }
        regulationStatus.put(f.get("login"), statuses);
        return "success";
    }

    private String deleteUser(Map<String, String> f) {
        if (!knownUser(f)) return "error user";
        users.remove(f.get("login"));
        regulationStatus.remove(f.get("login"));
        return "success";
    }

    private String upload(HttpExchange ex, String path) throws IOException {
        List<Part> files = new ArrayList<>();
        Map<String, String> f = readForm(ex, path, files);
        if (!knownUser(f)) return "error user";
        Part file = files.stream().filter(p -> "file".equals(p.name())).findFirst().orElse(null);
        if (file == null) return "error file";
        uploads.add(new Upload(Collections.unmodifiableMap(f), file.fileName(), file.contentType(), file.bytes()));
        return "success";
    }

    private void pushRegister(HttpExchange ex, Map<String, String> q) throws IOException {
        String did = q.get("did");
        if (did == null || !sha1(PUSH_SECRET + did).equalsIgnoreCase(q.get("ck"))) { send(ex, 403, TEXT, "ERROR"); return; }
        pushes.put(did, new PushRegistration(q.get("dt"), did, q.get("appid"), q.get("pcu"), q.get("pcr"), q.get("pcg")));
        send(ex, 200, TEXT, "OK");
    }

    // ---- images -----------------------------------------------------------------------

    /** A solid PNG; its size comes from a "W_H" part of the name (e.g. 100_100/cover), else 100x100. */
    static byte[] png(String name) throws IOException {
        Matcher size = Pattern.compile("(\\d{1,4})_(\\d{1,4})").matcher(name);
        int w = 100, h = 100;
        if (size.find()) { w = Math.min(1024, Math.max(1, Integer.parseInt(size.group(1)))); h = Math.min(1024, Math.max(1, Integer.parseInt(size.group(2)))); }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP helpers ---------------------------------------------------------------------

    /** Reads a url-encoded or multipart form; file parts go to {@code files}. */
    private Map<String, String> readForm(HttpExchange ex, String path, List<Part> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            fields = new LinkedHashMap<>();
            for (Part p : multipart(body, boundary.group(1))) {
                if (p.fileName() != null) { if (files != null) files.add(p); }
                else fields.put(p.name(), new String(p.bytes(), StandardCharsets.UTF_8));
            }
        } else {
            fields = decode(new String(body, StandardCharsets.UTF_8));
        }
        forms.put(path, fields);
        return fields;
    }

    static List<Part> multipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break; // closing delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(group("(?i)(?:^|[;\\s])name=\"([^\"]*)\"", head), group("(?i)filename=\"([^\"]*)\"", head),
                    group("(?im)^content-type:\\s*(.+)$", head), Arrays.copyOfRange(body, headEnd + 4, end)));
            pos = end + 2;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> decode(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static JsonObject result(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, JSON, json.toString());
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    static String group(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1).trim() : null;
    }

    static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

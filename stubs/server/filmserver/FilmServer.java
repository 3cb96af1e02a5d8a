/*
 * Stand-in for the app's backend (GlobalData.baseURL), which can't be had here. A small working
 * replacement written from the app's services: it keeps users, OTPs, experiences, albums with
 * their image files, videos, feedback and blocks in memory, seeded with categories, industries,
 * subcategories, states and cities from seed.json beside it. It answers the 26 service paths of
 * res/values/strings.xml under /api/ and serves stored images under /gallery/.
 * Start alone: FilmServer.main [port] [seed file].
 */
package filmserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FilmServer {
    public static final String SEED = "stubs/server/filmserver/seed.json";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final JsonObject seed;
    private int nextId = 1;

    /** Users by mobile number (= UserId = CUSTOMERID), each kept as its Registration object. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Lifecycle by mobile: pending, verified, registered, deactivated. */
    public final Map<String, String> states = new LinkedHashMap<>();
    public final Map<String, String> otps = new LinkedHashMap<>();
    public final List<JsonObject> experiences = new ArrayList<>();
    /** Albums by owner, then by folder name, holding the image file names. */
    public final Map<String, Map<String, JsonObject>> folders = new LinkedHashMap<>();
    /** Image bytes by path, e.g. /gallery/9876543210/Profile/img3.jpg. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final List<JsonObject> videos = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<JsonObject> blocks = new ArrayList<>();

    public FilmServer(int port, String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FilmServer start(int port) throws IOException {
        return new FilmServer(port, SEED);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FilmServer s = new FilmServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : SEED);
        System.out.println("filmserver on http://127.0.0.1:" + s.port() + "/api/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        byte[] out;
        String type = "application/json";
        if (path.startsWith("/gallery/") && files.containsKey(decode(path))) {
            out = files.get(decode(path));
            type = "image/jpeg";
        } else {
            String caller = ex.getRequestHeaders().getFirst("CUSTOMERID");
            String device = ex.getRequestHeaders().getFirst("DEVICEID");
            if (caller != null && users.containsKey(caller) && device != null) {
                users.get(caller).addProperty("DeviceId", device);
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonObject body = in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String[] seg = path.replaceFirst("^/api/Users/", "").split("/");
            for (int i = 1; i < seg.length; i++) {
                seg[i] = decode(seg[i]);
            }
            out = (answer(seg, body, caller) + "\n").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private String word(String w) {
        return gson.toJson(w);
    }

    private String answer(String[] seg, JsonObject body, String caller) {
        JsonObject me = caller == null ? null : users.get(caller);
        switch (seg[0]) {
            case "PostGenerateOtp": {
                String mobile = str(body, "MobileNo");
                JsonObject reply = new JsonObject();
                if (mobile.isEmpty()) {
                    reply.addProperty("Otp", "Error");
                    return reply.toString();
                }
                JsonObject user = users.computeIfAbsent(mobile, this::newUser);
                user.getAsJsonObject("P_Detail").addProperty("Username", str(body, "Username"));
                user.getAsJsonObject("P_Detail").addProperty("DOB", str(body, "DOB"));
                states.putIfAbsent(mobile, "pending");
                String code = String.valueOf(1000 + random.nextInt(9000));
                otps.put(mobile, code);
                reply.addProperty("Otp", code);
                return reply.toString();
            }
            case "ValidateOtp": {
                if (seg.length > 2 && seg[2].equals(otps.get(seg[1]))) {
                    otps.remove(seg[1]);
                    users.get(seg[1]).getAsJsonObject("P_Detail").addProperty("OTPStatus", "1");
                    if ("pending".equals(states.get(seg[1]))) {
                        states.put(seg[1], "verified");
                    }
                    return word("Success");
                }
                return word("Failed");
            }
            case "UserInformation": {
                JsonObject reply = (me == null ? newUser(caller == null ? "" : caller) : me).deepCopy();
                JsonArray experience = new JsonArray();
                for (JsonObject e : ownedBy(experiences, caller)) {
                    experience.add(publicCopy(e));
                }
                reply.add("U_Experience", experience);
                return reply.toString();
            }
            case "PostRegisterUser":
                return register(body, caller);
            case "CategoryandIndustryList": {
                JsonObject reply = new JsonObject();
                reply.add("CategoryList", seed.get("CategoryList"));
                reply.add("IndustryList", seed.get("IndustryList"));
                return reply.toString();
            }
            case "SubCategories":
                return filter(seed.getAsJsonArray("SubCategories"), "CategoryId", seg[1]).toString();
            case "SubCategoryCount":
                return subCategoryCount().toString();
            case "StateList":
                return seed.get("States").toString();
            case "City":
                return filter(seed.getAsJsonArray("Cities"), "StateId", seg[1]).toString();
            case "UsersList":
                return search(seg.length > 1 ? seg[1] : "0", new String[8]).toString();
            case "SearchUsersList":
                return search(seg[1], Arrays.copyOfRange(seg, 1, 9)).toString();
            case "UserExperience": {
                JsonArray reply = new JsonArray();
                for (JsonObject e : ownedBy(experiences, seg[1])) {
                    reply.add(publicCopy(e));
                }
                return reply.toString();
            }
            case "PostInsertExperience": {
                if (me == null) {
                    return word("error");
                }
                JsonObject e = new JsonObject();
                e.addProperty("Id", String.valueOf(nextId++));
                e.addProperty("Owner", caller);
                copyExperience(body, e);
                experiences.add(e);
                return word(str(e, "Id"));
            }
            case "PostUpdateExperience":
                for (JsonObject e : ownedBy(experiences, caller)) {
                    if (str(e, "Id").equals(str(body, "Id"))) {
                        copyExperience(body, e);
                        return word("success");
                    }
                }
                return word("error");
            case "DeleteExperience":
                return word(experiences.removeIf(e -> str(e, "Id").equals(seg[1])) ? "success" : "error");
            case "UserFolder": {
                JsonArray reply = new JsonArray();
                for (JsonObject f : folders.getOrDefault(seg[1], new LinkedHashMap<>()).values()) {
                    JsonObject copy = f.deepCopy();
                    JsonArray names = f.getAsJsonArray("ImageName");
                    copy.addProperty("ImageCount", String.valueOf(names.size()));
                    copy.addProperty("CoverImage", names.size() == 0 ? "" : names.get(0).getAsString());
                    reply.add(copy);
                }
                return reply.toString();
            }
            case "FolderName":
                if (me == null || seg[1].trim().isEmpty()) {
                    return word("error");
                }
                folder(caller, seg[1]);
                return word("success");
            case "DeleteUserFolder": {
                Map<String, JsonObject> own = folders.get(caller);
                if (own == null || seg[1].equals("Profile") || own.remove(seg[1]) == null) {
                    return word("error");
                }
                files.keySet().removeIf(p -> p.startsWith("/gallery/" + caller + "/" + seg[1] + "/"));
                return word("success");
            }
            case "DeleteUserImage": {
                Map<String, JsonObject> own = folders.get(caller);
                JsonObject f = own == null ? null : own.get(seg[1]);
                if (f != null && seg.length > 2) {
                    for (Iterator<JsonElement> it = f.getAsJsonArray("ImageName").iterator(); it.hasNext(); ) {
                        String name = it.next().getAsString();
                        if (name.equals(seg[2]) || name.split("\\.jp")[0].equals(seg[2])) {
                            it.remove();
                            files.remove("/gallery/" + caller + "/" + seg[1] + "/" + name);
                            return word("success");
                        }
                    }
                }
                return word("error");
            }
            case "PostUserImage": {
                if (me == null) {
                    return word("error");
                }
                String folder = str(body, "FolderName").isEmpty() ? "Profile" : str(body, "FolderName");
                String name = "img" + (nextId++) + ".jpg";
                String path = "/gallery/" + caller + "/" + folder + "/" + name;
                files.put(path, Base64.getMimeDecoder().decode(str(body, "UserImage")));
                folder(caller, folder).getAsJsonArray("ImageName").add(name);
                if (str(body, "FolderName").isEmpty()) {
                    me.addProperty("ProfileImage", path);
                }
                return word(path);
            }
            case "UTubeDetails": {
                JsonArray reply = new JsonArray();
                for (JsonObject v : ownedBy(videos, seg[1])) {
                    reply.add(publicCopy(v));
                }
                return reply.toString();
            }
            case "PostInsertUTubeDetail": {
                if (me == null) {
                    return word("error");
                }
                JsonObject v = new JsonObject();
                v.addProperty("Id", String.valueOf(nextId++));
                v.addProperty("Owner", caller);
                for (String k : new String[]{"Link", "Name", "Description"}) {
                    v.addProperty(k, str(body, k));
                }
                videos.add(v);
                return word("success");
            }
            case "DeleteUTubeDetail":
                return word(videos.removeIf(v -> str(v, "Id").equals(seg[1])) ? "success" : "error");
            case "PostInsertFeedback":
                body.addProperty("Owner", caller);
                feedback.add(body);
                return word("success");
            case "PostBlockUser":
                body.addProperty("Caller", caller);
                blocks.add(body);
                return word("success");
            case "deactivateuser":
                if (me == null) {
                    return word("error");
                }
                states.put(caller, "deactivated");
                return word(caller);
            default:
                return word("error");
        }
    }

    private JsonObject newUser(String mobile) {
        JsonObject p = new JsonObject();
        p.addProperty("UserId", mobile);
        p.addProperty("MobileNo", mobile);
        p.add("Industry", new JsonArray());
        p.add("SubCategory", new JsonArray());
        JsonObject setting = new JsonObject();
        setting.addProperty("UserId", mobile);
        for (String k : new String[]{"SmsAlert", "MailAlert", "TermsCondition"}) {
            setting.addProperty(k, false);
        }
        JsonObject user = new JsonObject();
        user.add("P_Detail", p);
        user.add("A_Detail", new JsonObject());
        user.add("U_Address", new JsonObject());
        user.add("SysSetting", setting);
        for (String k : new String[]{"EmailPrivacy", "MobilePrivacy", "IsArtist", "IsVerified"}) {
            user.addProperty(k, false);
        }
        user.addProperty("ProfileImage", "");
        return user;
    }

    /** Stores or updates the posted Registration under its mobile number, ignoring client ids. */
    private String register(JsonObject body, String caller) {
        JsonObject p = body.has("P_Detail") ? body.getAsJsonObject("P_Detail") : new JsonObject();
        String mobile = !str(p, "UserId").isEmpty() ? str(p, "UserId") : !str(p, "MobileNo").isEmpty() ? str(p, "MobileNo") : caller;
        if (mobile == null || mobile.isEmpty() || mobile.equals("0")) {
            return word("error");
        }
        JsonObject user = users.computeIfAbsent(mobile, this::newUser);
        JsonObject old = user.getAsJsonObject("P_Detail");
        String id = old.has("Id") ? str(old, "Id") : String.valueOf(nextId++);
        JsonObject detail = p.deepCopy();
        detail.addProperty("Id", id);
        detail.addProperty("UserId", mobile);
        detail.addProperty("MobileNo", mobile);
        detail.addProperty("Status", "1");
        detail.add("Industry", withoutPlaceholders(p.getAsJsonArray("Industry"), "IndustryId"));
        detail.add("SubCategory", withoutPlaceholders(p.getAsJsonArray("SubCategory"), "SubCategoryId"));
        user.add("P_Detail", detail);
        for (String k : new String[]{"A_Detail", "U_Address", "SysSetting"}) {
            if (body.has(k)) {
                JsonObject part = body.getAsJsonObject(k).deepCopy();
                part.remove("Id");
                part.addProperty("UserId", mobile);
                user.add(k, part);
            }
        }
        for (String k : new String[]{"EmailPrivacy", "MobilePrivacy", "IsArtist"}) {
            if (body.has(k)) {
                user.add(k, body.get(k));
            }
        }
        states.put(mobile, "registered");
        folder(mobile, "Profile");
        return word("success");
    }

    private JsonArray withoutPlaceholders(JsonArray list, String idKey) {
        JsonArray kept = new JsonArray();
        if (list != null) {
            for (JsonElement e : list) {
                if (!str(e.getAsJsonObject(), idKey).isEmpty() && !str(e.getAsJsonObject(), idKey).equals("0")) {
                    kept.add(e);
                }
            }
        }
        return kept;
    }

    private JsonObject folder(String owner, String name) {
        return folders.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(name, k -> {
            JsonObject f = new JsonObject();
            f.addProperty("Id", String.valueOf(nextId++));
            f.addProperty("FolderName", name);
            f.add("ImageName", new JsonArray());
            return f;
        });
    }

    private List<JsonObject> active() {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            if ("registered".equals(states.get(e.getKey()))) {
                list.add(e.getValue());
            }
        }
        list.sort((a, b) -> Integer.compare(id(a), id(b)));
        return list;
    }

    private static int id(JsonObject user) {
        return Integer.parseInt(str(user.getAsJsonObject("P_Detail"), "Id"));
    }

    private JsonArray subCategoryCount() {
        JsonArray reply = new JsonArray();
        List<JsonObject> users = active();
        for (JsonElement title : seed.getAsJsonArray("Drawer")) {
            JsonArray match = filter(seed.getAsJsonArray("SubCategories"), "Value", title.getAsString());
            String id = match.size() == 0 ? "0" : str(match.get(0).getAsJsonObject(), "SubCategoryId");
            int count = 0;
            for (JsonObject user : users) {
                if (!id.equals("0") && has(user.getAsJsonObject("P_Detail").getAsJsonArray("SubCategory"), "SubCategoryId", id)) {
                    count++;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("Id", id);
            c.addProperty("SubCategoryName", title.getAsString());
            c.addProperty("Count", String.valueOf(count));
            reply.add(c);
        }
        return reply;
    }

    /**
     * Registered, active users after the cursor, filtered by the search segments: 1 category,
     * 2 subcategory, 3 name, 4 keyword, 5 city, 6 experience, 7 industry; "0" or null is no filter.
     */
    private JsonArray search(String cursor, String[] seg) {
        List<JsonObject> users = active();
        boolean known = false;
        for (JsonObject user : users) {
            known |= String.valueOf(id(user)).equals(cursor);
        }
        JsonArray reply = new JsonArray();
        for (JsonObject user : users) {
            JsonObject p = user.getAsJsonObject("P_Detail");
            if (known && id(user) <= Integer.parseInt(cursor)
                    || given(seg[1]) && !has(p.getAsJsonArray("SubCategory"), "CategoryId", seg[1])
                    || given(seg[2]) && !has(p.getAsJsonArray("SubCategory"), "SubCategoryId", seg[2])
                    || given(seg[3]) && !contains(str(p, "Username"), seg[3])
                    || given(seg[4]) && !contains(str(p, "AboutMe") + " " + str(p, "Username"), seg[4])
                    || given(seg[5]) && !str(user.getAsJsonObject("U_Address"), "City").equalsIgnoreCase(seg[5])
                    || given(seg[6]) && !str(user.getAsJsonObject("A_Detail"), "Experience").equals(seg[6])
                    || given(seg[7]) && !has(p.getAsJsonArray("Industry"), "Value", seg[7]) && !has(p.getAsJsonArray("Industry"), "IndustryId", seg[7])) {
                continue;
            }
            reply.add(user);
        }
        return reply;
    }

    private static boolean given(String s) {
        return s != null && !s.equals("0") && !s.isEmpty();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean has(JsonArray list, String key, String value) {
        return list != null && filter(list, key, value).size() > 0;
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                kept.add(e);
            }
        }
        return kept;
    }

    private static List<JsonObject> ownedBy(List<JsonObject> list, String owner) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject o : list) {
            if (str(o, "Owner").equals(owner)) {
                kept.add(o);
            }
        }
        return kept;
    }

    private static JsonObject publicCopy(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.remove("Owner");
        return copy;
    }

    private static void copyExperience(JsonObject from, JsonObject to) {
        for (String k : new String[]{"ExpYear", "ExpMonth", "Title", "Description"}) {
            to.addProperty(k, str(from, k));
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

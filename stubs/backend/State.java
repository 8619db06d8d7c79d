// Local replacement for the app's backend server (which can't be reached from here): the server's state.
// Everything lives in memory: the records loaded from data.json (changed in place by the requests), the
// tokens issued, the UserSig of each account, the SMS gateway's outbox and the objects put to the file hosts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {
    /** A date in data.json may be written "today", "today+3 19:00" or "today-1 08:30:00": resolved at load. */
    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?(?: (\\d{2}):(\\d{2})(?::(\\d{2}))?)?");
    private static final long TOKEN_TTL_MS = Long.getLong("backend.tokenTtlMinutes", 24 * 60) * 60_000L;
    private static final long SMS_TTL_MS = Long.getLong("backend.smsTtlMinutes", 10) * 60_000L;

    /** Texts sent by the SMS gateway: the last one per mobile number. */
    static final class Sms {
        final String code;
        final String type;
        final long sentAt;
        boolean used;

        Sms(String code, String type, long sentAt) {
            this.code = code;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    private static final class Token {
        final String accountId;
        final long issuedAt;

        Token(String accountId, long issuedAt) {
            this.accountId = accountId;
            this.issuedAt = issuedAt;
        }
    }

    final Path file;
    final JsonObject data;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> userSigs = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    /** The objects put to the file hosts (the COS stand-in's uploads), by key. */
    final Map<String, byte[]> objects = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private State(Path file, JsonObject data) {
        this.file = file;
        this.data = data;
    }

    static State load(Path file) throws IOException {
        JsonObject data = Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        resolveDates(data);
        return new State(file, data);
    }

    private static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    String d = relative(v.getAsString());
                    if (d != null) {
                        en.setValue(new JsonPrimitive(d));
                    }
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                resolveDates(v);
            }
        }
    }

    private static String relative(String s) {
        Matcher m = RELATIVE_DATE.matcher(s);
        if (!m.matches()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        if (m.group(1) != null) {
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
        }
        if (m.group(2) != null) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
            c.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
        }
        return format(c.getTime());
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }

    static String now() {
        return format(new Date());
    }

    // ---- tables ----

    /** The records of one table of data.json (created empty if the file has none). */
    JsonArray table(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Json.objects(table(table))) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : Json.objects(table(table))) {
            if (value.equals(Json.str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** Next numeric id of a table: one more than the largest. */
    String nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : Json.objects(table(table))) {
            try {
                max = Math.max(max, Long.parseLong(Json.str(o, key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids are skipped
            }
        }
        return String.valueOf(max + 1);
    }

    JsonObject teacher(String accountId) {
        return find("teachers", "AccountID", accountId);
    }

    JsonObject teacherByUserName(String userName) {
        return find("teachers", "UserName", userName);
    }

    JsonObject student(String accountId) {
        return find("students", "AccountID", accountId);
    }

    String stageName(String stageId) {
        return Json.str(find("stages", "StageID", stageId), "Name");
    }

    String gradeName(String gradeId) {
        for (JsonObject s : Json.objects(table("stages"))) {
            for (JsonObject g : Json.objects(s.getAsJsonArray("GetGradeInfoDto"))) {
                if (gradeId.equals(Json.str(g, "GradeID"))) {
                    return Json.str(g, "Name");
                }
            }
        }
        return "";
    }

    String subjectName(String courseInfoId) {
        return Json.str(find("subjects", "CourseInfoID", courseInfoId), "Name");
    }

    // ---- tokens and UserSig ----

    String issueToken(JsonObject teacher) {
        String token = hex(16);
        tokens.put(token, new Token(Json.str(teacher, "AccountID"), System.currentTimeMillis()));
        return token;
    }

    /** 1 valid, -6 unknown (or its account is gone), -7 expired. */
    int tokenStatus(String token) {
        Token t = token == null ? null : tokens.get(token.trim());
        if (t == null || teacher(t.accountId) == null) {
            return -6;
        }
        return System.currentTimeMillis() - t.issuedAt > TOKEN_TTL_MS ? -7 : 1;
    }

    JsonObject tokenUser(String token) {
        return teacher(tokens.get(token.trim()).accountId);
    }

    void forgetTokens() {
        tokens.clear();
    }

    /** The IM signature issued to an account (the same for the whole run). */
    String userSig(String accountId) {
        return userSigs.computeIfAbsent(accountId, id -> "usersig-" + id + "-" + hex(8));
    }

    // ---- SMS gateway ----

    /** "Sends" a 6-digit code to a mobile number: kept as the last code for that number. */
    String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(mobile, new Sms(code, type, System.currentTimeMillis()));
        System.out.println("[backend sms] to " + mobile + ": 您的验证码是 " + code);
        return code;
    }

    /** 1 ok (the code is used up), -1 wrong code, -2 nothing to check (never sent / used / other type), -3 expired. */
    int checkSms(String mobile, String type, String code) {
        Sms s = sms.get(mobile);
        if (s == null || s.used || !s.type.equals(type)) {
            return -2;
        }
        if (System.currentTimeMillis() - s.sentAt > SMS_TTL_MS) {
            return -3;
        }
        if (!s.code.equals(code)) {
            return -1;
        }
        s.used = true;
        return 1;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }
}

// Local replacement for the app's backend server (which can't be reached from here): an HTTP server on
// 127.0.0.1:7001 answering POST /<Service>.svc/<Method> with the app's flat JSON envelope
// {"Code":1,"Message":...,"<Name>InfoDto":...}, and the app's https file hosts on port 443 of the same address
// (FileHosts). Its state is loaded from stubs/backend/data.json and kept in memory; what a request changes stays
// changed. The app's placeholder host names reach it through stubs/hosts (-Djdk.net.hosts.file=.../stubs/hosts).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class BackendServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 7001;
    /** The file hosts' HTTPS port, with the key store of javax.net.ssl.keyStore (the build's target/backend.p12). */
    public static final int FILES_PORT = 443;

    private static final Pattern ROUTE = Pattern.compile("/([A-Za-z0-9_]+)\\.svc/((?:v\\d+/)?[A-Za-z0-9_]+)/?");
    private static final boolean LOG = Boolean.getBoolean("backend.log");
    private static final Map<String, Service> SERVICES = new HashMap<>();

    static {
        SERVICES.put("LoginRegService", new LoginRegService());
        SERVICES.put("CommonService", new CommonService());
        SERVICES.put("UserCenterService", new UserCenterService());
        SERVICES.put("MyClassService", new MyClassService());
        SERVICES.put("QuestionService", new QuestionService());
        SERVICES.put("QuestionLibraryService", new QuestionLibraryService());
        SERVICES.put("HomeworkInfoService", new HomeworkInfoService());
        SERVICES.put("PsychologicalService", new PsychologicalService());
        SERVICES.put("CourseService", new CourseService());
        SERVICES.put("MyWealthService", new MyWealthService());
    }

    private static HttpServer server;
    private static HttpsServer files;
    private static ExecutorService pool;
    private static volatile State state;

    private BackendServer() {
    }

    /**
     * The loopback address that the hosts file gives the app's host names (127.0.0.1 in stubs/hosts); a copy of
     * that file naming another 127.x address lets two test runs on one machine each have their own server.
     */
    static String address() {
        try {
            String a = java.net.InetAddress.getByName("api.example").getHostAddress();
            return a.startsWith("127.") ? a : HOST;
        } catch (java.net.UnknownHostException e) {
            return HOST;
        }
    }

    /**
     * Starts the server once per JVM (later calls do nothing) and loads the data file: -Dbackend.data=PATH, or
     * else stubs/backend/data.json found from the working directory upwards. If this class was loaded by
     * another class loader too (Robolectric's sandbox loads its own copy), every copy uses the one loaded by
     * the system class loader, so there is one server and one state per JVM.
     */
    public static void start() {
        if (forward("start") != NOT_FORWARDED) {
            ImRelay.connectHere();
            return;
        }
        synchronized (BackendServer.class) {
            if (server != null) {
                return;
            }
            try {
                state = State.load(dataFile());
                HttpServer s = HttpServer.create(new InetSocketAddress(address(), PORT), 64);
                s.createContext("/", BackendServer::serve);
                pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-http");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(pool);
                HttpsServer f = HttpsServer.create(new InetSocketAddress(address(), FILES_PORT), 64);
                f.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
                f.createContext("/", ex -> FileHosts.serve(ex, requireState()));
                f.setExecutor(pool);
                // started from a daemon thread so that the dispatcher threads are daemons too: the server
                // never keeps a test JVM alive
                Thread starter = new Thread(() -> {
                    s.start();
                    f.start();
                }, "backend-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
                files = f;
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("backend: cannot start on " + address() + " (" + PORT + ", " + FILES_PORT + "): " + e, e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public static void stop() {
        if (forward("stop") != NOT_FORWARDED) {
            return;
        }
        synchronized (BackendServer.class) {
            if (server != null) {
                server.stop(0);
                files.stop(0);
                pool.shutdownNow();
                server = null;
                files = null;
                pool = null;
                state = null;
            }
        }
    }

    /** Reloads the data file: every change made by requests, every token and every SMS code is dropped. */
    public static void reset() {
        if (forward("reset") != NOT_FORWARDED) {
            return;
        }
        synchronized (BackendServer.class) {
            try {
                if (state != null) {
                    state = State.load(state.file);
                    ImRelay.classGroups(state);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The SMS gateway's outbox: the last verification code "sent" to this mobile number, or null. Only tests
     * and runs read it here (a run sees it on the server's console); no endpoint reveals it.
     */
    public static String lastSmsCode(String mobile) {
        Object f = forward("lastSmsCode", mobile);
        if (f != NOT_FORWARDED) {
            return (String) f;
        }
        State s = state;
        State.Sms sms = s == null ? null : s.sms.get(mobile);
        return sms == null ? null : sms.code;
    }

    /**
     * The back office's review of a teacher's submitted identity ("IDAuthentica") or teacher certificate
     * ("TeacherCertify"): sets IsRealName / IsTeacherCertify to "2" (passed) or "3" (rejected). Returns false
     * if there is no such teacher (AccountID or UserName).
     */
    public static boolean review(String teacher, String what, boolean pass) {
        return locked("review", s -> {
            JsonObject t = s.teacher(teacher) != null ? s.teacher(teacher) : s.teacherByUserName(teacher);
            if (t == null) {
                return false;
            }
            String field = "TeacherCertify".equals(what) ? "IsTeacherCertify" : "IsRealName";
            t.addProperty(field, pass ? "2" : "3");
            // the back office tells the teacher by IM (type 101, AuthExaID: Type 1 identity, 2 certificate)
            JsonObject result = new JsonObject();
            result.addProperty("Title", (pass ? "审核通过：" : "审核未通过：") + ("IsRealName".equals(field) ? "实名认证" : "教师资格认证"));
            result.addProperty("Type", "IsRealName".equals(field) ? "1" : "2");
            result.addProperty("Status", pass ? "2" : "3");
            JsonObject dto = new JsonObject();
            dto.addProperty("type", 101);
            dto.addProperty("body", result.toString());
            dto.addProperty("from", "admin");
            dto.addProperty("sendTime", State.now());
            dto.addProperty("membertype", 2);
            ImRelay.relay(s, "admin", "1", Json.str(t, "AccountID"), dto.toString());
            return true;
        }, teacher, what, pass);
    }

    /** The back office's review of a class submitted for review (Status 1): passed (2) or rejected (3); false if no such class waits. */
    public static boolean reviewClass(String classId, boolean pass) {
        return locked("reviewClass", s -> {
            JsonObject c = s.find("classes", "ClassID", classId);
            if (c == null || !"1".equals(Json.str(c, "Status"))) {
                return false;
            }
            c.addProperty("Status", pass ? "2" : "3");
            c.addProperty("CheckDate", State.now());
            return true;
        }, classId, pass);
    }

    /**
     * The back office publishes a new version of the app (APPType 1, DeviceType 2, as GetAPPVersion2 reports
     * it): its version code, name, download path and whether the upgrade is forced.
     */
    public static void publishAppVersion(String appCode, String appVersion, String appPath, boolean forced) {
        locked("publishAppVersion", s -> {
            JsonObject v = null;
            for (JsonObject o : Json.objects(s.table("appVersions"))) {
                if ("1".equals(Json.str(o, "APPType")) && "2".equals(Json.str(o, "DeviceType"))) {
                    v = o;
                }
            }
            if (v == null) {
                v = new JsonObject();
                v.addProperty("APPType", "1");
                v.addProperty("DeviceType", "2");
                s.table("appVersions").add(v);
            }
            v.addProperty("AppCode", appCode);
            v.addProperty("AppVersion", appVersion);
            v.addProperty("AppPath", appPath);
            v.addProperty("Remark", "新版本" + appVersion);
            v.addProperty("UpgradeFlag", forced ? "1" : "0");
            return null;
        }, appCode, appVersion, appPath, forced);
    }

    /**
     * A student's app answering a roll call of a live lesson (the InfoID the teacher's 463 message carried):
     * the student counts as present in that lesson. Returns false if there is no such roll call.
     */
    public static boolean answerRollCall(String student, String infoId) {
        return locked("answerRollCall", s -> LiveClassroom.answerRollCall(s, student, infoId), student, infoId);
    }

    /** A student's app answering the in-class test of the teacher's 462 message (its infoID): option 1-4 (true/false: 1/2). */
    public static boolean answerTest(String student, String infoId, String answer) {
        return answerRound("tests", student, infoId, answer);
    }

    /** A student's app answering the "understood?" round of the teacher's 461 message (its FeedBackSort): 1 understood, 2 not. */
    public static boolean answerFeedback(String student, String feedBackSort, String key) {
        return answerRound("feedbacks", student, feedBackSort, key);
    }

    public static boolean answerRound(String table, String student, String infoId, String answer) {
        return locked("answerRound", s -> LiveClassroom.answerRound(s, table, student, infoId, answer), table, student, infoId, answer);
    }

    /**
     * A student's app handing in a custom homework with one file (a picture, or a recording of that many seconds).
     * Returns false if the homework was not given to that student.
     */
    public static boolean handInCustomHomework(String student, String customHomeworkId, String file, String seconds) {
        return locked("handInCustomHomework", s -> HomeworkInfoService.handInCustom(s, student, customHomeworkId, file, seconds), student, customHomeworkId, file, seconds);
    }

    /**
     * A student's app answering a lesson's question sent to him (its ClassLessonTeachingQuestionID): an option
     * ("1".."7", several like "13"; true/false "1"/"0") or, for a written question, the names of his answer
     * pictures ("a,b"). Returns false if the question was not sent to that student.
     */
    public static boolean answerClassQuestion(String student, String teachingQuestionId, String answer) {
        return locked("answerClassQuestion", s -> HomeworkInfoService.answerClassQuestion(s, student, teachingQuestionId, answer), student, teachingQuestionId, answer);
    }

    /** Drops every token issued, so the app's next request gets Code -6 and refreshes its token. */
    public static void forgetTokens() {
        locked("forgetTokens", s -> {
            s.forgetTokens();
            return null;
        });
    }

    /** One table of the current state as JSON text (e.g. "teachers", "classStudents", "leaves", "messages"). */
    public static String dump(String table) {
        return locked("dump", s -> Json.GSON.toJson(s.table(table)), table);
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend: listening on http://" + address() + ":" + PORT + " and https://" + address() + ":"
                + FILES_PORT + " with data " + state.file);
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        String path = ex.getRequestURI().getPath();
        if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && Downloads.get(ex, requireState())) {
            return;
        }
        try {
            Matcher m = ROUTE.matcher(path);
            Service svc = m.matches() ? SERVICES.get(m.group(1)) : null;
            String method = m.matches() ? m.group(2) : "";
            Service.Handler h = svc == null ? null : svc.methods.get(method);
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                out = Json.fail(-2, "只支持POST");
            } else if (h == null) {
                status = 404;
                out = Json.fail(-2, "没有这个接口: " + path);
                System.err.println("[backend] no handler for POST " + path);
            } else {
                JsonObject body = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                State s = requireState();
                synchronized (s) {
                    JsonObject user = null;
                    int tokenCode = 1;
                    if (!svc.open.contains(method)) {
                        String token = ex.getRequestHeaders().getFirst("Token");
                        tokenCode = s.tokenStatus(token);
                        if (tokenCode == 1) {
                            user = s.tokenUser(token);
                        }
                    }
                    if (tokenCode == -6) {
                        out = Json.fail(-6, "Token无效，请重新获取");
                    } else if (tokenCode == -7) {
                        out = Json.fail(-7, "Token已过期，请重新获取");
                    } else {
                        out = h.handle(new Service.Call(s, body, user));
                    }
                }
                if (LOG) {
                    System.out.println("[backend] " + path + " " + body + " -> " + out);
                }
            }
        } catch (JsonParseException e) {
            status = 400;
            out = Json.fail(-2, "请求体不是JSON对象");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Json.fail(-2, "服务器错误: " + e);
        }
        byte[] bytes = Json.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Does the work on the state under its lock; from a copy of this class in another class loader (a test's),
     * calls the method of that name in the server's copy instead (see forward).
     */
    @SuppressWarnings("unchecked")
    private static <T> T locked(String name, Function<State, T> work, Object... args) {
        Object f = forward(name, args);
        if (f != NOT_FORWARDED) {
            return (T) f;
        }
        State s = requireState();
        synchronized (s) {
            return work.apply(s);
        }
    }

    private static State requireState() {
        State s = state;
        if (s == null) {
            throw new IllegalStateException("backend: not started (call BackendServer.start())");
        }
        return s;
    }

    private static Path dataFile() {
        String p = System.getProperty("backend.data");
        if (p != null && !p.isEmpty()) {
            return Paths.get(p);
        }
        for (Path d = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs").resolve("backend").resolve("data.json");
            if (Files.isRegularFile(f)) {
                return f;
            }
        }
        throw new IllegalStateException("backend: stubs/backend/data.json not found above "
                + System.getProperty("user.dir") + " (set -Dbackend.data=PATH)");
    }

    // ---- one server per JVM, whatever class loader asks ----

    private static final Object NOT_FORWARDED = new Object();

    /** Calls the same static method on the copy of this class loaded by the system class loader, if that is another copy. */
    private static Object forward(String name, Object... args) {
        Class<?> home;
        try {
            home = Class.forName(BackendServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return NOT_FORWARDED;
        }
        if (home == BackendServer.class) {
            return NOT_FORWARDED;
        }
        for (Method m : home.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(null, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable c = e.getCause();
                    throw c instanceof RuntimeException ? (RuntimeException) c : new IllegalStateException(c);
                }
            }
        }
        throw new IllegalStateException("backend: no method " + name);
    }
}

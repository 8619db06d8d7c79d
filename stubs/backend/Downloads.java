// Local replacement for the app's backend server (which can't be reached from here): the app store list
// (CommonService.svc/GetApplicationDownloadInfo) and the plain GETs of the app's download and network-check
// hosts: "/" answers a short status text (what the network check reads) and every path in table "files" of
// data.json answers a file of that record's Size (the APKs of the app store and of the app's own updates).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Downloads {
    private Downloads() {
    }

    static void registerCommon(Service s) {
        s.open("GetApplicationDownloadInfo", Downloads::applications);
    }

    /**
     * {MemberTypeID (2 teachers), PageIndex, PageSize} → ApplicationDownloadJson[] {ApplicationID,
     * ApplicationName, ApplicationPicture, ApplicationNamespace, ApplicationDescribe, ApplicationDownloadURL}:
     * the apps offered to that kind of member.
     */
    private static JsonObject applications(Service.Call c) {
        List<JsonObject> rows = c.state.rows("applications", a -> Json.str(a, "MemberTypeID").equals(c.s("MemberTypeID")));
        rows.replaceAll(a -> {
            JsonObject o = a.deepCopy();
            o.remove("MemberTypeID");
            return o;
        });
        return Json.page(c.body, "ApplicationDownloadJson", rows);
    }

    /** Answers a GET; false if nothing is served at that path. */
    static boolean get(HttpExchange ex, State s) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type;
        if ("/".equals(path)) {
            body = "backend: ok\n".getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            JsonObject f;
            synchronized (s) {
                f = s.find("files", "Path", path);
            }
            if (f == null) {
                return false;
            }
            body = content(path, Json.num(f, "Size", 0));
            type = "application/vnd.android.package-archive";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        return true;
    }

    /** The stored file: its path repeated up to its size (the same bytes on every download). */
    private static byte[] content(String path, int size) {
        byte[] name = (path + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = name[i % name.length];
        }
        return b;
    }
}

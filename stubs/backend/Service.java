// Local replacement for the app's backend server (which can't be reached from here): the shape of one
// <Service>.svc — method names mapped to handlers, and which of them the app calls without a Token header.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class Service {
    /** One method of a service: the request in, the envelope out. */
    interface Handler {
        JsonObject handle(Call call);
    }

    /** One request: its JSON body, the server state, and the teacher the Token belongs to (null for open methods). */
    static final class Call {
        final State state;
        final JsonObject body;
        final JsonObject user;

        Call(State state, JsonObject body, JsonObject user) {
            this.state = state;
            this.body = body;
            this.user = user;
        }

        String s(String key) {
            return Json.str(body, key).trim();
        }

        String userId() {
            return Json.str(user, "AccountID");
        }
    }

    final Map<String, Handler> methods = new HashMap<>();
    final Set<String> open = new HashSet<>();

    /** A method that needs a valid Token header. */
    protected final void on(String method, Handler h) {
        methods.put(method, h);
    }

    /** A method the app calls without a Token header. */
    protected final void open(String method, Handler h) {
        methods.put(method, h);
        open.add(method);
    }
}

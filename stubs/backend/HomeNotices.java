// Local replacement for the app's backend server (which can't be reached from here): the home page's
// banners and system notices of the teacher's organization (CommonService.svc).
package backend;

import com.google.gson.JsonObject;

final class HomeNotices {
    private HomeNotices() {
    }

    static void register(Service common) {
        common.on("GetAdvertisList", c -> list(c, "advertis", "AdvertisInfoDto"));
        common.on("GetSystemNotice", c -> list(c, "notices", "NoticeInfoDto"));
    }

    /** {OrganizationID (, Type)} → the rows of that organization (and type), in their Sort order. */
    private static JsonObject list(Service.Call c, String table, String key) {
        return Json.rows(key, c.state.rows(table, row -> Json.str(row, "OrganizationID").equals(c.s("OrganizationID"))
                && (c.s("Type").isEmpty() || Json.str(row, "Type").equals(c.s("Type")))));
    }
}

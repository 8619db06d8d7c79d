// Local replacement for the app's backend server (which can't be reached from here): CommonService.svc.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

final class CommonService extends Service {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    CommonService() {
        open("GetUserToken", this::getUserToken);
        open("GetAPPVersion2", this::getAppVersion2);
        open("GetVerifyCode", this::getVerifyCode);
        open("VerifyCode", this::verifyCode);
        on("SendMessage", this::sendMessage);
        HomeNotices.register(this);
        on("GetDifficultyLevel", WrongQuestions::difficultyLevels);
        HomeworkAssign.registerCommon(this);
        Accounts.registerCommon(this);
        Downloads.registerCommon(this);
        on("GetSendMessageList", this::getSendMessageList);
        PersonCenter.registerCommon(this);
    }

    /** {UserName, Password (MD5), TimeSpan} → a new Token for the stored credentials. */
    private JsonObject getUserToken(Call c) {
        JsonObject t = c.state.teacherByUserName(c.s("UserName"));
        if (t == null || c.s("Password").isEmpty() || !c.s("Password").equalsIgnoreCase(Json.str(t, "Password"))) {
            return Json.fail(-1, "用户名或密码错误");
        }
        JsonObject r = Json.ok("成功");
        r.addProperty("Token", c.state.issueToken(t));
        r.addProperty("UserName", Json.str(t, "UserName"));
        return r;
    }

    /** {APPType, DeviceType} → GetAPPVersionInfoDto[0] {AppCode, AppVersion, AppPath, Remark, UpgradeFlag} from data.json. */
    private JsonObject getAppVersion2(Call c) {
        for (JsonObject v : Json.objects(c.state.table("appVersions"))) {
            if (Json.str(v, "APPType").equals(c.s("APPType")) && Json.str(v, "DeviceType").equals(c.s("DeviceType"))) {
                JsonObject r = Json.ok("成功");
                JsonArray a = new JsonArray();
                a.add(v.deepCopy());
                r.add("GetAPPVersionInfoDto", a);
                return r;
            }
        }
        JsonObject r = Json.fail(-1, "没有版本信息");
        r.add("GetAPPVersionInfoDto", new JsonArray());
        return r;
    }

    /** {Mobile, VerifyType (1 register, 2 reset password)} → the SMS gateway sends a new code to that number. */
    private JsonObject getVerifyCode(Call c) {
        if (!MOBILE.matcher(c.s("Mobile")).matches()) {
            return Json.fail(-1, "手机号码格式不正确");
        }
        c.state.sendSms(c.s("Mobile"), c.s("VerifyType"));
        return Json.ok("验证码已发送");
    }

    /** {Mobile, VerifyCode, VerifyType} → 1 ok, -1 wrong code, -2 none to check, -3 expired. */
    private JsonObject verifyCode(Call c) {
        switch (c.state.checkSms(c.s("Mobile"), c.s("VerifyType"), c.s("VerifyCode"))) {
            case 1:
                return Json.ok("验证成功");
            case -1:
                return Json.fail(-1, "验证码错误");
            case -3:
                return Json.fail(-3, "验证码已过期");
            default:
                return Json.fail(-2, "请重新获取验证码");
        }
    }

    /** {MsgType, MsgSendMode, MsgTo, MsgTitle, MsgBody} → kept in table "messages" (the server's IM relay log) and relayed over IM (ImRelay). */
    private JsonObject sendMessage(Call c) {
        if (c.s("MsgType").isEmpty() || c.s("MsgTo").isEmpty()) {
            return Json.fail(-1, "消息类型和接收人不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("MsgID", c.state.nextId("messages", "MsgID"));
        m.addProperty("FromAccountID", c.userId());
        for (String k : new String[] {"MsgType", "MsgSendMode", "MsgTo", "MsgTitle", "MsgBody"}) {
            m.addProperty(k, c.s(k));
        }
        m.addProperty("SendDate", State.now());
        c.state.table("messages").add(m);
        ImRelay.relay(c.state, c.userId(), c.s("MsgSendMode"), c.s("MsgTo"), c.s("MsgBody"));
        return Json.ok("发送成功");
    }

    /** {ClassID, PageIndex, PageSize} → Data: the messages the caller sent to a class (its notices), newest first. */
    private JsonObject getSendMessageList(Call c) {
        java.util.List<JsonObject> rows = c.state.rows("messages", x -> c.userId().equals(Json.str(x, "FromAccountID"))
                && c.s("ClassID").equals(Json.str(x, "MsgTo")));
        java.util.Collections.reverse(rows);
        rows.replaceAll(x -> {
            JsonObject o = x.deepCopy();
            o.addProperty("CreateDate", Json.str(x, "SendDate"));
            o.addProperty("MsgStatus", "1");
            return o;
        });
        return Json.page(c.body, "Data", rows);
    }
}

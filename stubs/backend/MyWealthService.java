// Local replacement for the app's backend server (which can't be reached from here): MyWealthService.svc, the
// teacher's wallet. Income ("incomes"), refunds paid back to students ("refunds") and withdrawals
// ("withdrawals", Status 1 in progress, 2 paid out, 3 refused) are stored; the balance is computed from them.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MyWealthService extends Service {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    MyWealthService() {
        on("GetBalance", this::getBalance);
        on("IncomeList", this::incomeList);
        on("PayList", this::payList);
        on("WithdrawList", this::withdrawList);
        on("WithdrawApply", this::withdrawApply);
    }

    /** Income less refunds less what was paid out; withdrawals in progress are still part of it. */
    static BigDecimal balance(State s, String accountId) {
        BigDecimal b = sum(s.rows("incomes", r -> accountId.equals(Json.str(r, "TeacherAccountID"))), "IncomeAmount");
        b = b.subtract(sum(s.rows("refunds", r -> accountId.equals(Json.str(r, "TeacherAccountID"))), "Amount"));
        return b.subtract(sum(withdrawals(s, accountId, "2"), "Amount"));
    }

    static BigDecimal underway(State s, String accountId) {
        return sum(withdrawals(s, accountId, "1"), "Amount");
    }

    private static List<JsonObject> withdrawals(State s, String accountId, String status) {
        return s.rows("withdrawals", r -> accountId.equals(Json.str(r, "AccountID")) && status.equals(Json.str(r, "Status")));
    }

    private static BigDecimal sum(List<JsonObject> rows, String key) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            t = t.add(amount(Json.str(r, key)));
        }
        return t;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** {} → Balance, UnderwayAmount (the app shows Balance - UnderwayAmount as what can be withdrawn). */
    private JsonObject getBalance(Call c) {
        JsonObject r = Json.ok("成功");
        r.addProperty("Balance", balance(c.state, c.userId()).toPlainString());
        r.addProperty("UnderwayAmount", underway(c.state, c.userId()).toPlainString());
        return r;
    }

    /** {PageIndex, PageSize} → IncomeListInfoDto[], newest first. */
    private JsonObject incomeList(Call c) {
        List<JsonObject> rows = c.state.rows("incomes", r -> c.userId().equals(Json.str(r, "TeacherAccountID")));
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "CreateDate")).reversed());
        rows.replaceAll(r -> {
            JsonObject o = withStudent(c.state, r);
            o.addProperty("Amount", Json.str(r, "IncomeAmount"));
            o.addProperty("PayId", Json.str(r, "IncomeID"));
            return o;
        });
        return Json.page(c.body, "IncomeListInfoDto", rows);
    }

    /** {PageIndex, PageSize} → PayListInfoDto[]: the refunds paid back to students, newest first. */
    private JsonObject payList(Call c) {
        List<JsonObject> rows = c.state.rows("refunds", r -> c.userId().equals(Json.str(r, "TeacherAccountID")));
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "CreateDate")).reversed());
        rows.replaceAll(r -> {
            JsonObject o = withStudent(c.state, r);
            o.addProperty("InfoID", Json.str(r, "PayID"));
            return o;
        });
        return Json.page(c.body, "PayListInfoDto", rows);
    }

    private static JsonObject withStudent(State s, JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonObject stu = s.student(Json.str(r, "StudentAccountID"));
        o.addProperty("StudentName", Json.str(stu, "Name"));
        o.addProperty("SchoolName", Json.str(stu, "School"));
        for (String k : new String[] {"Province", "City", "District"}) {
            o.addProperty(k, Json.str(stu, k));
        }
        o.addProperty("week", week(Json.str(r, "CreateDate")));
        return o;
    }

    private static String week(String date) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /** {PageIndex, PageSize} → WithdrawListInfoDto[] of the caller, newest first. */
    private JsonObject withdrawList(Call c) {
        List<JsonObject> rows = c.state.rows("withdrawals", r -> c.userId().equals(Json.str(r, "AccountID")));
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "CreateDate")).reversed());
        rows.replaceAll(r -> {
            JsonObject o = r.deepCopy();
            String st = Json.str(r, "Status");
            o.addProperty("StatusName", "1".equals(st) ? "处理中" : "2".equals(st) ? "已到账" : "3".equals(st) ? "已驳回" : "");
            return o;
        });
        return Json.page(c.body, "WithdrawListInfoDto", rows);
    }

    /**
     * {Amount, Bank ("支付宝", "微信" or a bank's name), Name, BankNo} → a withdrawal in progress (Status 1); refused
     * without a name or account, for an amount that is not positive, or above what can be withdrawn (the balance
     * less the withdrawals in progress).
     */
    private JsonObject withdrawApply(Call c) {
        BigDecimal a;
        try {
            a = new BigDecimal(c.s("Amount"));
        } catch (NumberFormatException e) {
            return Json.fail(-1, "提现金额不正确");
        }
        if (a.signum() <= 0) {
            return Json.fail(-1, "提现金额不正确");
        }
        if (c.s("Name").isEmpty() || c.s("Bank").isEmpty() || c.s("BankNo").isEmpty()) {
            return Json.fail(-1, "请填写收款人、收款方式和账号");
        }
        if (a.compareTo(balance(c.state, c.userId()).subtract(underway(c.state, c.userId()))) > 0) {
            return Json.fail(-1, "可提余额不足");
        }
        JsonObject w = new JsonObject();
        w.addProperty("WithDrawID", c.state.nextId("withdrawals", "WithDrawID"));
        w.addProperty("AccountID", c.userId());
        w.addProperty("Amount", a.toPlainString());
        w.addProperty("Bank", c.s("Bank"));
        w.addProperty("AccountNo", c.s("BankNo"));
        w.addProperty("Name", c.s("Name"));
        w.addProperty("Status", "1");
        w.addProperty("CreateDate", State.now());
        w.addProperty("CheckDate", "");
        w.addProperty("ArriveDate", "");
        w.addProperty("CheckRemark", "");
        c.state.table("withdrawals").add(w);
        return Json.ok("提现申请已提交");
    }
}

// Part of the stand-in for the investor backend (see BackendServer.java): balance, deposits, withdrawals, FPX and statements.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/**
 * The member's wallet: balance, deposits (manual with a receipt, or FPX through a stand-in bank
 * page), withdrawals, the summary, monthly statements and tax invoice months. Lists are newest
 * first. Deposits are credited at once unless settings.json's creditDepositsAtOnce is false (then
 * they wait as PENDING_CONFIRM); withdrawals leave the balance at once and stay PENDING.
 */
final class WalletApi extends Api {
    private BackendServer server;

    WalletApi(Backend backend) {
        super(backend);
    }

    @Override
    void register(BackendServer server) {
        this.server = server;
        server.route("GET", "api/fs/Wallet/Balance/me", c -> value(balance(b.signedIn(c))));
        server.route("GET", "api/fs/Wallet/summary/me/investor", this::summary);
        server.route("GET", "api/fs/Wallet/month/me/list", this::months);
        server.route("GET", "api/fs/Deposit/History/me", c -> history(c, "deposits"));
        server.route("GET", "api/fs/Withdrawal/History/me", c -> history(c, "withdrawals"));
        server.route("POST", "api/fs/Deposit/New", this::deposit);
        server.route("POST", "api/fs/Withdrawal/New", this::withdraw);
        server.route("GET", "api/ps/fpx/bank_list", c -> new Reply(200, Map.of("data", country(b.signedIn(c)).get("fpx_banks"))));
        server.route("POST", "api/ps/transaction/new", this::newFpxOrder);
        server.route("POST", "api/ps/transaction/start", this::startFpxOrder);
        server.route("GET", "api/ps/fpx/pay/{order}", this::payFpx);
        server.route("GET", "api/ps/fpx/callback/{keyword}", c -> html("<p>Payment finished. You may close this page.</p>"));
        server.route("GET", "api/fs/v2/members/me/tax_invoices", this::taxInvoices);
        server.route("GET", "api/fs/Wallet/DownloadStatement", this::statement);
        server.route("GET", "api/fs/v2/members/me/tax_invoice", this::taxInvoice);
    }

    private static Reply html(String body) {
        return new Reply(200, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static double sum(JsonArray list, String status) {
        double total = 0;
        for (JsonElement e : list) {
            if (status == null || status.equals(text(e.getAsJsonObject(), "status"))) total += num(e.getAsJsonObject(), "amount", 0);
        }
        return total;
    }

    /** InvestorTransactions: deposits, withdrawals and the AccountBalance totals. */
    private Reply summary(Call call) {
        JsonObject m = b.signedIn(call);
        double principal = 0, interest = 0, invested = 0, pendingInvest = 0;
        for (Map.Entry<Long, Double> e : LoanApi.invested(m).entrySet()) {
            invested += e.getValue();
            for (JsonObject row : LoanApi.schedule(b, LoanApi.loan(b, e.getKey()), e.getValue())) {
                if (!"PAID".equals(text(row, "status"))) continue;
                principal += num(row, "principal", 0);
                interest += num(row, "interest", 0);
            }
        }
        for (JsonElement e : list(m, "investments")) if ("QUEUED".equals(text(e.getAsJsonObject(), "state"))) pendingInvest += num(e.getAsJsonObject(), "amount", 0);
        JsonArray deposits = list(m, "deposits"), withdrawals = list(m, "withdrawals");
        JsonObject totals = of("available_Balance", balance(m), "principal_Received", LoanApi.round(principal),
                "interest_Received", LoanApi.round(interest), "late_Interest_Received", 0.0, "service_Fees", 0.0, "witholding_Tax", 0.0,
                "investment_Amount", LoanApi.round(invested), "pending_balance", sum(deposits, "PENDING_CONFIRM"),
                "pending_invest", pendingInvest, "pending_withdrawal", sum(withdrawals, "PENDING"), "early_Received", 0.0,
                "deposit_Amount", sum(deposits, "CONFIRM"), "withdrawal_Amount", sum(withdrawals, null), "bonus_Received", 0.0);
        return value(of("deposit", deposits, "withdrawal", withdrawals, "summary", totals));
    }

    /** Months with a closed statement: from the first wallet movement to last month, newest first. */
    private Reply months(Call call) {
        JsonObject m = b.signedIn(call);
        String first = null;
        for (String kind : new String[] {"deposits", "withdrawals", "investments"}) {
            for (JsonElement e : list(m, kind)) {
                String at = text(e.getAsJsonObject(), "deposits".equals(kind) || "withdrawals".equals(kind) ? "createddate" : "created_at");
                if (at != null && (first == null || at.compareTo(first) < 0)) first = at;
            }
        }
        JsonArray out = new JsonArray();
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        month.setTimeInMillis(b.now());
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        while (first != null && format("yyyy-MM", month.getTimeInMillis()).compareTo(first.substring(0, 7)) >= 0) {
            out.add(format("yyyy-MM-01'T'00:00:00.000'Z'", month.getTimeInMillis()));
            month.add(Calendar.MONTH, -1);
        }
        return value(out);
    }

    /** Transactions newest first; paginate=true gives page (from 1) of records_per_page. */
    private Reply history(Call call, String kind) {
        JsonArray all = list(b.signedIn(call), kind);
        if (!Boolean.parseBoolean(call.query.getOrDefault("paginate", "false"))) return value(all);
        int size = Math.max(1, Integer.parseInt(call.query.getOrDefault("records_per_page", "10")));
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return value(out);
    }

    /** Checks an amount against the country's deposit limits (the first deposit has its own minimum). */
    private void checkDeposit(JsonObject member, double amount) {
        JsonObject limits = obj(obj(country(member), "country"), "deposit_settings");
        double min = list(member, "deposits").size() == 0 ? num(limits, "minimum_first_deposit", 0) : num(limits, "minimum_deposit", 0);
        if (amount <= 0 || amount < min) throw new Failure(400, "The amount is below the minimum deposit");
        if (amount > num(limits, "maximum_deposit", Double.MAX_VALUE)) throw new Failure(400, "The amount is above the maximum deposit");
    }

    private void credit(JsonObject member, double amount, String type, String bank, Long proof) {
        boolean atOnce = !b.settings.has("creditDepositsAtOnce") || b.settings.get("creditDepositsAtOnce").getAsBoolean();
        JsonObject deposit = of("id", b.nextId(), "amount", amount, "createddate", now(), "status", atOnce ? "CONFIRM" : "PENDING_CONFIRM",
                "transferStatus", atOnce ? "CONFIRM" : "PENDING", "transfertype", type, "Bank", bank, "confirmationproof", proof);
        addFirst(list(member, "deposits"), deposit);
        if (atOnce) setBalance(member, balance(member) + amount);
    }

    private Reply deposit(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        double amount = num(sent, "nominal", 0);
        checkDeposit(m, amount);
        long proof = (long) num(sent, "confirmationproof", 0);
        if (proof != 0 && !b.files.containsKey(proof)) throw new Failure(400, "The transfer receipt was not uploaded");
        credit(m, amount, text(sent, "transfertype"), text(sent, "Bank"), proof == 0 ? null : proof);
        return ok();
    }

    /** Puts a transaction in front, so that the list stays newest first. */
    private static void addFirst(JsonArray list, JsonElement item) {
        list.add(item);
        for (int i = list.size() - 1; i > 0; i--) list.set(i, list.get(i - 1));
        list.set(0, item);
    }

    private Reply withdraw(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        double amount = num(sent, "amount", 0);
        if (amount <= 0) throw new Failure(400, "Enter an amount to withdraw");
        if (amount > balance(m) + 0.005) throw new Failure(400, "The amount is more than your available balance");
        if (text(sent, "AccountNumber") == null || text(sent, "AccountNumber").trim().isEmpty()) throw new Failure(400, "Bank account number is required");
        setBalance(m, balance(m) - amount);
        addFirst(list(m, "withdrawals"), of("id", b.nextId(), "amount", amount, "createddate", now(), "status", "PENDING", "transferStatus", "PENDING",
                "Bank", text(sent, "Bank"), "AccountNumber", text(sent, "AccountNumber"), "AccountName", text(sent, "AccountName"),
                "Withdrawreason", text(sent, "Withdrawreason")));
        return ok();
    }

    private Reply newFpxOrder(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        JsonObject bank = null;
        JsonElement banks = country(m).get("fpx_banks");
        if (banks != null) for (JsonElement e : banks.getAsJsonArray()) {
            if (e.getAsJsonObject().get("bank_code").getAsString().equals(text(sent, "bank_code"))) bank = e.getAsJsonObject();
        }
        if (bank == null || !bank.get("supported").getAsBoolean()) throw new Failure(400, "This bank is not available for FPX");
        double amount = num(sent, "amount", 0);
        checkDeposit(m, amount);
        String order = "FPX" + b.nextId();
        obj(m, "fpxOrders").add(order, of("internal_order_no", order, "amount", amount, "bank_name", text(bank, "bank_name"),
                "callback_url", text(sent, "callback_url"), "state", "NEW"));
        return data(of("internal_order_no", order));
    }

    private Reply startFpxOrder(Call call) {
        JsonObject m = b.signedIn(call);
        String order = String.valueOf(text(call.json(), "internal_order_no"));
        JsonObject o = obj(m, "fpxOrders").has(order) ? obj(m, "fpxOrders").getAsJsonObject(order) : null;
        if (o == null || !"NEW".equals(text(o, "state"))) throw new Failure(400, "Unknown or used order");
        o.addProperty("state", "STARTED");
        return data(of("redirect_url", server.baseUrl() + "api/ps/fpx/pay/" + order));
    }

    /** The bank's payment page stand-in: pays the order, then sends the web view on to the callback. */
    private Reply payFpx(Call call) {
        for (JsonObject m : b.members.values()) {
            JsonObject orders = obj(m, "fpxOrders");
            if (!orders.has(call.groups[0])) continue;
            JsonObject o = orders.getAsJsonObject(call.groups[0]);
            if ("STARTED".equals(text(o, "state"))) {
                o.addProperty("state", "PAID");
                credit(m, num(o, "amount", 0), "FPX", text(o, "bank_name"), null);
            }
            String back = text(o, "callback_url");
            String to = back != null && back.startsWith("http") ? back
                    : server.baseUrl() + "api/ps/fpx/callback/" + URLEncoder.encode(String.valueOf(back), StandardCharsets.UTF_8);
            return html("<meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"><p>Paid " + text(o, "amount") + " MYR with "
                    + text(o, "bank_name") + ".</p>");
        }
        throw new Failure(404, "No such order");
    }

    /** The statement (PDF) of deposits, withdrawals and investments dated fromDate to toDate (yyyy-MM-dd). */
    private Reply statement(Call call) {
        JsonObject m = b.signedIn(call);
        String from = call.query.getOrDefault("fromDate", ""), to = call.query.getOrDefault("toDate", "") + "T99";
        List<String> lines = new ArrayList<>();
        lines.add("Statement of account: " + text(m, "fullName") + " (" + text(m, "email") + ")");
        lines.add("From " + from + " to " + call.query.getOrDefault("toDate", ""));
        String[][] kinds = {{"deposits", "createddate", "Deposit"}, {"withdrawals", "createddate", "Withdrawal"}, {"investments", "created_at", "Investment"}};
        TreeMap<String, String> rows = new TreeMap<>();
        for (String[] kind : kinds) {
            for (JsonElement e : list(m, kind[0])) {
                String at = String.valueOf(text(e.getAsJsonObject(), kind[1]));
                if (at.compareTo(from) >= 0 && at.compareTo(to) <= 0) {
                    rows.put(at + rows.size(), at.substring(0, 10) + "  " + kind[2] + "  " + text(e.getAsJsonObject(), "amount"));
                }
            }
        }
        lines.addAll(rows.values());
        lines.add("Balance now: " + balance(m));
        return new Reply(200, pdf(lines), "application/pdf");
    }

    /** The tax invoice (PDF) of a month (year, month=MM) in which repayments were received. */
    private Reply taxInvoice(Call call) {
        JsonObject m = b.signedIn(call);
        String month = call.query.getOrDefault("year", "") + "-" + call.query.getOrDefault("month", "");
        List<String> lines = new ArrayList<>();
        lines.add("Tax invoice " + month + ": " + text(m, "fullName"));
        for (Map.Entry<Long, Double> e : LoanApi.invested(m).entrySet()) {
            for (JsonObject row : LoanApi.schedule(b, LoanApi.loan(b, e.getKey()), e.getValue())) {
                if ("PAID".equals(text(row, "status")) && text(row, "deadline").startsWith(month)) {
                    lines.add(text(LoanApi.loan(b, e.getKey()), "loan_code") + "  repayment " + text(row, "net_repayment") + "  service fee " + text(row, "service_fee"));
                }
            }
        }
        if (lines.size() == 1) throw new Failure(404, "No tax invoice for " + month);
        return new Reply(200, pdf(lines), "application/pdf");
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1").replaceAll("[^\\x20-\\x7e]", "?")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** SG members: the months in which repayments (and so the platform's fees) were received. */
    private Reply taxInvoices(Call call) {
        JsonObject m = b.signedIn(call);
        JsonArray out = new JsonArray();
        if ("SG".equals(text(m, "countryCode"))) {
            TreeSet<String> months = new TreeSet<>(Comparator.reverseOrder());
            for (Map.Entry<Long, Double> e : LoanApi.invested(m).entrySet()) {
                for (JsonObject row : LoanApi.schedule(b, LoanApi.loan(b, e.getKey()), e.getValue())) {
                    if ("PAID".equals(text(row, "status"))) months.add(text(row, "deadline").substring(0, 7));
                }
            }
            for (String month : months) out.add(of("date", month + "-01T00:00:00.000Z"));
        }
        return data(out);
    }
}

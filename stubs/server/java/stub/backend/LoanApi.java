// Part of the stand-in for the investor backend (see BackendServer.java): loans, investing, the investment queue and the portfolio.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/**
 * Loans open for funding (loans.json), investing through the queue, and the portfolio that follows
 * the investments: payment details with repayment schedules, notes, borrower exposure, overview.
 * A loan opens openedDaysAgo before the server started (PRE-CF until then, when below 0) and closes
 * crowdFundingDays after it opened;
 * repayments fall due monthly (or once, for tenors in days) from the close, and count as paid
 * once due.
 */
final class LoanApi extends Api {
    LoanApi(Backend backend) {
        super(backend);
        for (JsonElement e : b.loans) {
            JsonObject loan = e.getAsJsonObject();
            long opened = b.now() - (long) num(loan, "openedDaysAgo", 0) * DAY;
            loan.addProperty("fundingid", loan.get("loan_id").getAsLong());
            loan.addProperty("crowdFundingTime", iso(opened));
            loan.addProperty("opensAt", opened);
            loan.addProperty("createdDate", iso(opened - 2 * DAY));
            loan.addProperty("closesAt", opened + (long) num(loan, "crowdFundingDays", 30) * DAY);
            if (!loan.has("totalinvested")) loan.addProperty("totalinvested", 0);
        }
        for (JsonObject m : b.members.values()) {
            for (JsonElement e : list(m, "investments")) {
                JsonObject inv = e.getAsJsonObject();
                if (inv.has("guid")) continue;
                inv.addProperty("guid", b.newToken());
                inv.addProperty("country_code", text(loan(b, inv.get("loan_id").getAsLong()), "country_code"));
                inv.addProperty("state", "DONE");
                inv.addProperty("member", text(m, "email"));
            }
        }
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "api/fs/Funding/Loan/Available/Multiple", this::available);
        server.route("GET", "api/fs/Funding/{loanId}", this::loanById);
        server.route("POST", "api/cfp/investment", this::invest);
        server.route("GET", "api/fs/Investment/Queue/{investmentId}", this::queue);
        server.route("POST", "api/fs/v2/investors/me/sat_disclaimer", this::satDisclaimer);
        server.route("PUT", "api/fs/Funding/AutoAllocation/optout", this::optOut);
        server.route("GET", "api/v2/me/power_of_attorneys/{loanId}", this::powerOfAttorney);
        server.route("GET", "api/fs/Payment/PaymentDetail/me", this::portfolio);
        server.route("GET", "api/ns/notes/collection_ids", this::notes);
        server.route("GET", "api/fs/v2/investors/me/loan_exposures", this::exposures);
        server.route("GET", "api/fs/Wallet/Investor/PortFolio/me", this::overview);
    }

    static JsonObject loan(Backend b, long id) {
        for (JsonElement e : b.loans) if (e.getAsJsonObject().get("loan_id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    static double left(JsonObject loan) {
        return num(loan, "loan_amount", 0) - num(loan, "totalinvested", 0);
    }

    static boolean isOpen(Backend b, JsonObject loan) {
        return !isPreCf(b, loan) && b.now() < loan.get("closesAt").getAsLong() && left(loan) > 0;
    }

    /** Not open yet (openedDaysAgo below 0): listed, with the auto-allocations made for it, but not for investing. */
    static boolean isPreCf(Backend b, JsonObject loan) {
        return b.now() < loan.get("opensAt").getAsLong();
    }

    /** What the loan's seeded autoAllocations reserve for the member (0 if none). */
    private static double allocated(JsonObject loan, JsonObject member) {
        for (JsonElement e : list(loan, "autoAllocations")) {
            if (text(member, "email").equals(text(e.getAsJsonObject(), "member"))) return num(e.getAsJsonObject(), "amount", 0);
        }
        return 0;
    }

    /** What the member has in each loan (investments not failed), in the order first invested. */
    static Map<Long, Double> invested(JsonObject member) {
        Map<Long, Double> out = new LinkedHashMap<>();
        for (JsonElement e : list(member, "investments")) {
            JsonObject inv = e.getAsJsonObject();
            if (!"FAILED".equals(text(inv, "state"))) out.merge(inv.get("loan_id").getAsLong(), num(inv, "amount", 0), Double::sum);
        }
        return out;
    }

    /** LoanRepayment rows of an amount in a loan, with "due" (millis) for the callers' sums. */
    static List<JsonObject> schedule(Backend b, JsonObject loan, double amount) {
        int tenor = (int) num(loan, "tenor_length", 1);
        boolean monthly = num(loan, "tenor_type", 30) == 30;
        int count = monthly ? Math.max(1, tenor) : 1;
        double rate = num(loan, "interest_rate", 0) / 100;
        double yearShare = monthly ? 1 / 12.0 : tenor / 365.0;
        Calendar due = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        due.setTimeInMillis(loan.get("closesAt").getAsLong());
        if (!monthly) due.add(Calendar.DAY_OF_MONTH, tenor);
        List<JsonObject> rows = new ArrayList<>();
        double principalLeft = amount;
        for (int i = 0; i < count; i++) {
            if (monthly) due.add(Calendar.MONTH, 1);
            double principal = round(i == count - 1 ? principalLeft : amount / count);
            double interest = round(principalLeft * rate * yearShare);
            principalLeft -= principal;
            long at = due.getTimeInMillis();
            rows.add(of("deadline", format("yyyy-MM-dd", at), "net_repayment", round(principal + interest),
                    "status", at <= b.now() ? "PAID" : "UNPAID", "service_fee", 0.0, "principal", principal, "interest", interest,
                    "late_interest", 0.0, "early_fee", 0.0, "tax_witholding", 0.0, "gst", 0.0, "due", at));
        }
        return rows;
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** Loan as the list shows it, with the funding state now and what this member has in it. */
    private JsonObject view(JsonObject loan, JsonObject member) {
        JsonObject v = loan.deepCopy();
        for (String internal : Arrays.asList("notes", "openedDaysAgo", "crowdFundingDays", "closesAt", "opensAt", "autoAllocations", "country_code")) v.remove(internal);
        double amount = num(loan, "loan_amount", 0);
        boolean open = isOpen(b, loan);
        v.addProperty("amountLeft", left(loan));
        v.addProperty("fundingProgress", round(num(loan, "totalinvested", 0) * 100 / amount));
        v.addProperty("crowdFundingTime_Left", Math.max(0, (loan.get("closesAt").getAsLong() - b.now()) / 1000));
        boolean preCf = isPreCf(b, loan);
        v.addProperty("loan_status", preCf ? "PRE-CF" : open ? "FUNDING" : left(loan) <= 0 ? "SUCCESS" : "ONGOING");
        v.addProperty("to_be_crowdfunded", open || preCf);
        Double mine = invested(member).get(loan.get("loan_id").getAsLong());
        if (mine != null) v.addProperty("past_invested", mine);
        boolean optedOut = list(member, "optedOutLoans").contains(loan.get("loan_id"));
        double reserved = allocated(loan, member);
        double auto = optedOut ? 0 : reserved > 0 ? reserved : AutoAllocationApi.autoAmount(b, member, loan);
        if (auto > 0) v.addProperty("auto_CF_Amount", auto);
        v.addProperty("can_opt_out", auto > 0);
        v.addProperty("has_opt_out", optedOut);
        return v;
    }

    /** Open loans of the country whose loan_type is among typeid (comma-separated), a page at a time. */
    private Reply available(Call call) {
        JsonObject m = b.signedIn(call);
        String country = call.query.getOrDefault("countrycode", text(m, "countryCode"));
        List<String> types = Arrays.asList(call.query.getOrDefault("typeid", "").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.loans) {
            JsonObject loan = e.getAsJsonObject();
            if (country.equalsIgnoreCase(text(loan, "country_code")) && (isOpen(b, loan) || isPreCf(b, loan))
                    && (types.contains(text(loan, "loan_type")) || call.query.getOrDefault("typeid", "").isEmpty())) found.add(view(loan, m));
        }
        int size = Math.max(1, Integer.parseInt(call.query.getOrDefault("size", "100")));
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        JsonArray data = new JsonArray();
        found.stream().skip((long) (page - 1) * size).limit(size).forEach(data::add);
        return value(of("total", found.size(), "data", data));
    }

    private Reply loanById(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject loan = loan(b, parseId(call.groups[0]));
        if (loan == null) throw new Failure(404, "No such loan");
        return value(view(loan, m));
    }

    static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new Failure(404, "No such loan: " + id);
        }
    }

    /**
     * Checks every order first (loan open, within the loan's minimum and maximum and what is left,
     * within the balance), then queues them all: the balance falls and the loan fills at once.
     */
    private Reply invest(Call call) {
        JsonObject m = b.signedIn(call);
        if (call.body == null || !call.body.isJsonArray() || call.body.getAsJsonArray().size() == 0) throw new Failure(400, "No investment given");
        double balance = balance(m);
        Map<Long, Double> mine = invested(m);
        Map<Long, Double> ordered = new LinkedHashMap<>();
        for (JsonElement e : call.body.getAsJsonArray()) {
            JsonObject order = e.getAsJsonObject();
            JsonObject loan = loan(b, (long) num(order, "fundingid", -1));
            double amount = num(order, "amount", 0);
            if (loan == null || !isOpen(b, loan)) throw new Failure(400, "This loan is not open for funding");
            if (!text(loan, "country_code").equalsIgnoreCase(text(m, "countryCode"))) throw new Failure(400, "This loan is not offered in your country");
            long id = loan.get("loan_id").getAsLong();
            double total = ordered.merge(id, amount, Double::sum);
            if (amount <= 0 || amount < num(loan, "min_invest", 0)) throw new Failure(400, "The amount is below the minimum investment");
            if (total + mine.getOrDefault(id, 0.0) > num(loan, "max_invest", Double.MAX_VALUE)) throw new Failure(400, "The amount is above the maximum investment");
            if (total > left(loan)) throw new Failure(400, "The amount is more than the loan has left to fund");
            balance -= amount;
            if (balance < -0.005) throw new Failure(400, "Insufficient balance");
        }
        JsonArray guids = new JsonArray();
        for (JsonElement e : call.body.getAsJsonArray()) {
            JsonObject order = e.getAsJsonObject();
            JsonObject loan = loan(b, (long) num(order, "fundingid", -1));
            double amount = num(order, "amount", 0);
            loan.addProperty("totalinvested", num(loan, "totalinvested", 0) + amount);
            String guid = b.newToken();
            JsonObject inv = of("guid", guid, "loan_id", loan.get("loan_id").getAsLong(), "amount", amount, "country_code", text(loan, "country_code"),
                    "created_at", now(), "state", "QUEUED", "member", text(m, "email"),
                    "sat_disclaimer_checked", order.get("sat_disclaimer_checked"), "poa_accepted_at", order.get("poa_accepted_at"));
            list(m, "investments").add(inv);
            b.queue.put(guid, inv);
            guids.add(guid);
        }
        setBalance(m, balance);
        return value(guids);
    }

    /** The queue settles an investment when asked: status 3 (done) or 4 (failed), as Loan.NoticeType reads them. */
    private Reply queue(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject inv = b.queue.get(call.groups[0]);
        if (inv == null || !text(m, "email").equals(text(inv, "member"))) throw new Failure(404, "No such investment");
        if ("QUEUED".equals(text(inv, "state"))) inv.addProperty("state", "DONE");
        return value(of("status", "FAILED".equals(text(inv, "state")) ? 4 : 3, "guid", text(inv, "guid")));
    }

    private Reply satDisclaimer(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        if (loan(b, (long) num(sent, "fundingid", -1)) == null) throw new Failure(404, "No such loan");
        obj(m, "satDisclaimers").add(String.valueOf((long) num(sent, "fundingid", -1)), sent.get("sat_disclaimer_checked"));
        return ok();
    }

    private Reply optOut(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject loan = loan(b, parseId(call.query.getOrDefault("loan_id", "")));
        if (loan == null) throw new Failure(404, "No such loan");
        if (!list(m, "optedOutLoans").contains(loan.get("loan_id"))) list(m, "optedOutLoans").add(loan.get("loan_id"));
        return ok();
    }

    private Reply powerOfAttorney(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject loan = loan(b, parseId(call.groups[0]));
        if (loan == null) throw new Failure(404, "No such loan");
        String html = "<html><body><h2>Power of Attorney</h2><p>I, " + text(m, "fullName") + ", appoint the platform to sign the loan agreement of "
                + text(loan, "loan_code") + " (" + text(loan, "company_name") + ") on my behalf.</p></body></html>";
        return new Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Loan2 per loan invested in: the member's amount, its schedule, what was paid, the next repayment. */
    private Reply portfolio(Call call) {
        JsonObject m = b.signedIn(call);
        boolean withNotes = call.query.getOrDefault("includes", "").contains("has_repayment_notes");
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Double> e : invested(m).entrySet()) {
            JsonObject loan = loan(b, e.getKey());
            List<JsonObject> rows = schedule(b, loan, e.getValue());
            JsonArray all = new JsonArray(), paid = new JsonArray();
            double expected = 0, actual = 0;
            JsonObject next = null;
            for (JsonObject row : rows) {
                row.remove("due");
                expected += num(row, "net_repayment", 0);
                all.add(row);
                if ("PAID".equals(text(row, "status"))) {
                    paid.add(row);
                    actual += num(row, "net_repayment", 0);
                } else if (next == null) next = row;
            }
            String status = isOpen(b, loan) ? "FUNDING" : next == null ? "COMPLETE" : "ONGOING";
            JsonObject v = of("loan_id", e.getKey(), "company_name", text(loan, "company_name"), "totalinvestment", e.getValue(),
                    "loan_code", text(loan, "loan_code"), "expected_payment", round(expected), "actual_payment", round(actual),
                    "completed_month", paid.size(), "term", (int) num(loan, "tenor_length", 0), "tenor_type", (int) num(loan, "tenor_type", 30),
                    "actual_data", paid, "data", all, "loan_status", status, "investmentAmount", e.getValue(),
                    "fundingCreateAt", firstInvested(m, e.getKey()), "interest_rate", loan.get("interest_rate"),
                    "effective_interest_rate", loan.get("interest_rate_effective"), "repayment_status", next == null ? "PAID" : "UNPAID",
                    "is_restructured", false, "repayment", next);
            if (withNotes) v.addProperty("has_repayment_notes", list(loan, "notes").size() > 0);
            out.add(v);
        }
        return value(out);
    }

    private static String firstInvested(JsonObject member, long loanId) {
        for (JsonElement e : list(member, "investments")) {
            if (e.getAsJsonObject().get("loan_id").getAsLong() == loanId) return text(e.getAsJsonObject(), "created_at");
        }
        return null;
    }

    /** CollectionNote of the listed loans the member has invested in. */
    private Reply notes(Call call) {
        JsonObject m = b.signedIn(call);
        Map<Long, Double> mine = invested(m);
        JsonArray out = new JsonArray();
        for (String id : call.query.getOrDefault("collection_ids", "").split(",")) {
            if (id.trim().isEmpty() || !mine.containsKey(parseId(id.trim()))) continue;
            for (JsonElement n : list(loan(b, parseId(id.trim())), "notes")) {
                JsonObject note = n.getAsJsonObject();
                out.add(of("collectionId", parseId(id.trim()), "isActive", true, "noteText", text(note, "noteText"), "enteredDate", note.get("enteredDate")));
            }
        }
        return data(out);
    }

    /**
     * InvestorLoanExposure for each open loan whose borrower the member has invested in before:
     * the total and count of those investments, and the principal still outstanding and in how many.
     */
    private Reply exposures(Call call) {
        JsonObject m = b.signedIn(call);
        Map<Long, Double> mine = invested(m);
        JsonArray out = new JsonArray();
        for (JsonElement e : b.loans) {
            JsonObject loan = e.getAsJsonObject();
            if (!isOpen(b, loan) || !text(loan, "country_code").equals(text(m, "countryCode"))) continue;
            double total = 0, exposure = 0;
            int count = 0, withExposure = 0;
            for (Map.Entry<Long, Double> inv : mine.entrySet()) {
                JsonObject other = loan(b, inv.getKey());
                if (!text(other, "company_name").equals(text(loan, "company_name"))) continue;
                total += inv.getValue();
                count++;
                double outstanding = outstanding(other, inv.getValue());
                exposure += outstanding;
                if (outstanding > 0) withExposure++;
            }
            if (count > 0) {
                out.add(of("loan_id", loan.get("loan_id").getAsLong(), "total_investment_amount", round(total), "exposure", round(exposure),
                        "loan_number_with_exposure", withExposure, "total_number_of_investment", count));
            }
        }
        return data(out);
    }

    private double outstanding(JsonObject loan, double amount) {
        double left = amount;
        for (JsonObject row : schedule(b, loan, amount)) if ("PAID".equals(text(row, "status"))) left -= num(row, "principal", 0);
        return round(left);
    }

    /** InvestorSummary of the member's portfolio; yearly_interest_earned is the net return (XIRR) in percent. */
    private Reply overview(Call call) {
        JsonObject m = b.signedIn(call);
        String month = format("yyyy-MM", b.now());
        double invested = 0, received = 0, exposure = 0, dueThisMonth = 0;
        int ongoing = 0, due = 0;
        List<double[]> flows = new ArrayList<>(); // {years before now, amount}
        for (JsonElement e : list(m, "investments")) {
            JsonObject inv = e.getAsJsonObject();
            if (!"FAILED".equals(text(inv, "state"))) flows.add(new double[] {years(parse(text(inv, "created_at"))), -num(inv, "amount", 0)});
        }
        Map<Long, Double> mine = invested(m);
        for (Map.Entry<Long, Double> e : mine.entrySet()) {
            JsonObject loan = loan(b, e.getKey());
            invested += e.getValue();
            boolean unpaid = false;
            for (JsonObject row : schedule(b, loan, e.getValue())) {
                boolean paid = "PAID".equals(text(row, "status"));
                if (paid) received += num(row, "net_repayment", 0);
                else unpaid = true;
                if (paid) due++;
                if (paid) flows.add(new double[] {years(row.get("due").getAsLong()), num(row, "net_repayment", 0)});
                if (text(row, "deadline").startsWith(month)) dueThisMonth += num(row, "net_repayment", 0);
            }
            exposure += outstanding(loan, e.getValue());
            if (unpaid) ongoing++;
        }
        flows.add(new double[] {0, exposure});
        Double xirr = xirr(flows);
        return value(of("invested_loans", mine.size(), "loan_ongoing", ongoing,
                "percent_total_fund_received_invested", invested == 0 ? 0.0 : round(received * 100 / invested),
                "repayment_rate", due == 0 ? null : 100.0, "funds_invested", round(invested), "funds_received", round(received),
                "expected_repayment_this_month", round(dueThisMonth), "due_unpaid_repayment_this_month", 0.0,
                "yearly_interest_earned", xirr == null ? null : String.format(Locale.US, "%.2f", xirr * 100), "total_principal_default_loan", 0.0,
                "investor_exposure", round(exposure), "default_classification", of("in_recovery_count", 0, "non_recoverable_count", 0,
                        "in_recovery_amount", 0.0, "non_recoverable_amount", 0.0)));
    }
    private double years(long at) {
        return (b.now() - at) / (365.0 * DAY);
    }

    private static long parse(String iso) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(iso).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The yearly rate at which the flows, carried to now, sum to nothing (bisection); null with no history to rate. */
    private static Double xirr(List<double[]> flows) {
        double lo = -0.99, hi = 10;
        if (flows.stream().noneMatch(f -> f[0] > 1 / 365.0) || worth(flows, lo) * worth(flows, hi) > 0) return null;
        for (int i = 0; i < 100; i++) {
            double mid = (lo + hi) / 2;
            if (worth(flows, lo) * worth(flows, mid) <= 0) hi = mid;
            else lo = mid;
        }
        return (lo + hi) / 2;
    }

    private static double worth(List<double[]> flows, double rate) {
        double sum = 0;
        for (double[] f : flows) sum += f[1] * Math.pow(1 + rate, f[0]);
        return sum;
    }
}

// Part of the stand-in for the investor backend (see BackendServer.java): auto-allocation settings.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/**
 * Auto-allocation settings (LoanTypeSettings), one per loan type, checked against the country's
 * aa_settings; and how much an enabled setting would put into a loan (shown on the loan list).
 */
final class AutoAllocationApi extends Api {
    AutoAllocationApi(Backend backend) {
        super(backend);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "api/v2/me/auto_investment_settings", this::list);
        server.route("POST", "api/v2/me/auto_investment_settings", c -> save(c, null));
        server.route("PUT", "api/v2/me/auto_investment_settings/{id}", c -> save(c, c.groups[0]));
        server.route("DELETE", "api/v2/me/auto_investment_settings/{aaId}", this::delete);
    }

    private Reply list(Call call) {
        JsonObject m = b.signedIn(call);
        boolean all = Boolean.parseBoolean(call.query.getOrDefault("include_disabled", "false"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list(m, "autoAllocations")) if (all || e.getAsJsonObject().get("enabled").getAsBoolean()) out.add(e);
        return data(out);
    }

    private int find(JsonObject member, String id) {
        JsonArray settings = list(member, "autoAllocations");
        for (int i = 0; i < settings.size(); i++) if (settings.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return i;
        throw new Failure(404, "No such auto-allocation setting");
    }

    /** Creates (id null) or replaces a setting from what LoanTypeSettings.toMap sends. */
    private Reply save(Call call, String id) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        JsonArray settings = list(m, "autoAllocations");
        String type = text(sent, "loan_type_id");
        JsonObject config = null;
        for (JsonElement e : country(m).getAsJsonArray("aa_settings")) if (e.getAsJsonObject().get("id").getAsString().equals(type)) config = e.getAsJsonObject();
        if (config == null) throw new Failure(400, "This loan type can't be auto-allocated");
        int index = id == null ? -1 : find(m, id);
        for (int i = 0; i < settings.size(); i++) {
            if (i != index && type.equals(text(settings.get(i).getAsJsonObject(), "loan_type_id"))) throw new Failure(409, "This loan type already has a setting");
        }
        double minTenor = num(sent, "minimum_tenure", num(config, "tenor_min", 0)), maxTenor = num(sent, "maximum_tenure", num(config, "tenor_max", 0));
        double minRate = num(sent, "minimum_interest_rate", num(config, "interest_min", 0)), maxRate = num(sent, "maximum_interest_rate", num(config, "interest_max", 0));
        if (minTenor > maxTenor || minTenor < num(config, "tenor_min", 0) || maxTenor > num(config, "tenor_max", Double.MAX_VALUE)) throw new Failure(400, "The tenor is out of range");
        if (minRate > maxRate || minRate < num(config, "interest_min", 0) || maxRate > num(config, "interest_max", Double.MAX_VALUE)) throw new Failure(400, "The interest rate is out of range");
        JsonArray industries = new JsonArray();
        JsonElement out = sent.get("opted_out_industries");
        if (out != null && out.isJsonArray()) out.getAsJsonArray().forEach(i -> industries.add(of("industry_id", i.getAsString())));
        else if (out != null && out.isJsonPrimitive()) for (String i : out.getAsString().split(",")) if (!i.trim().isEmpty()) industries.add(of("industry_id", i.trim()));
        JsonArray amounts = new JsonArray();
        if (sent.has("amount_settings") && sent.get("amount_settings").isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray("amount_settings")) {
                JsonObject a = e.getAsJsonObject();
                double min = num(a, "minimumAmount", 0), max = num(a, "maximumAmount", 0);
                if (min > max) throw new Failure(400, "The minimum amount is above the maximum");
                amounts.add(of("minimum_amount", text(a, "minimumAmount"), "maximum_amount", text(a, "maximumAmount"), "loan_amount_range", a.get("loanAmountRange")));
            }
        }
        JsonObject old = index < 0 ? null : settings.get(index).getAsJsonObject();
        JsonObject setting = of("id", old == null ? b.nextId() : old.get("id").getAsLong(), "member_id", memberId(m),
                "name", text(sent, "name") != null ? text(sent, "name") : text(old, "name"), "loan_type_id", type,
                "minimum_tenor", (int) minTenor, "maximum_tenor", (int) maxTenor,
                "minimum_interest_rate", String.valueOf(minRate), "maximum_interest_rate", String.valueOf(maxRate),
                "enabled", !sent.has("enabled") || sent.get("enabled").getAsBoolean(), "industries", industries, "amount_settings", amounts,
                "vintage_in_months", sent.get("vintage_in_months"), "cbs_rating", text(sent, "cbs_rating"));
        if (index < 0) settings.add(setting);
        else settings.set(index, setting);
        return ok();
    }

    private Reply delete(Call call) {
        JsonObject m = b.signedIn(call);
        list(m, "autoAllocations").remove(find(m, call.groups[0]));
        return ok();
    }

    /**
     * What the member's enabled setting for the loan's type would allocate to it: the maximum of
     * the amount setting whose loan size range holds the loan, capped by the balance and what the
     * loan has left; 0 when the tenor, rate or industry is outside the setting or it is below the
     * loan's minimum.
     */
    static double autoAmount(Backend b, JsonObject member, JsonObject loan) {
        if (!member.has("autoAllocations")) return 0;
        String industry = null;
        JsonObject countries = obj(b.masterData, "countries");
        JsonObject country = countries.has(text(loan, "country_code")) ? countries.getAsJsonObject(text(loan, "country_code")) : new JsonObject();
        for (JsonElement e : list(country, "industries")) {
            JsonObject i = e.getAsJsonObject();
            if (text(loan, "industry") != null && (text(loan, "industry").equals(text(i, "name")) || text(loan, "industry").equals(text(i, "en_name")))) industry = text(i, "id");
        }
        for (JsonElement e : list(member, "autoAllocations")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("enabled").getAsBoolean() || !text(loan, "loan_type").equals(text(s, "loan_type_id"))) continue;
            // The setting's tenors are in days; the loan's tenor_length counts its tenor_type (days per unit).
            double tenor = num(loan, "tenor_length", 0) * num(loan, "tenor_type", 1), rate = num(loan, "interest_rate", 0);
            if (tenor < num(s, "minimum_tenor", 0) || (num(s, "maximum_tenor", 0) > 0 && tenor > num(s, "maximum_tenor", 0))) continue;
            if (rate < num(s, "minimum_interest_rate", 0) || rate > num(s, "maximum_interest_rate", Double.MAX_VALUE)) continue;
            if (industry != null && s.getAsJsonArray("industries").contains(of("industry_id", industry))) continue;
            double max = 0;
            for (JsonElement a : s.getAsJsonArray("amount_settings")) {
                JsonObject amount = a.getAsJsonObject();
                JsonElement range = amount.get("loan_amount_range");
                double size = num(loan, "loan_amount", 0);
                boolean fits = range == null || !range.isJsonArray() || range.getAsJsonArray().size() < 2
                        || ((range.getAsJsonArray().get(0).isJsonNull() || size >= range.getAsJsonArray().get(0).getAsDouble())
                        && (range.getAsJsonArray().get(1).isJsonNull() || size <= range.getAsJsonArray().get(1).getAsDouble()));
                if (fits) max = Math.max(max, num(amount, "maximum_amount", 0));
            }
            double auto = Math.min(max, Math.min(balance(member), LoanApi.left(loan)));
            return auto >= num(loan, "min_invest", 0) ? LoanApi.round(auto) : 0;
        }
        return 0;
    }
}

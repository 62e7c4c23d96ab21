// Part of the stand-in for the investor backend (see BackendServer.java): master data per country.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/** Master data per country from master_data.json (public, as before sign-in), and the platform statistics. */
final class MasterDataApi extends Api {
    private static final String LISTS = "industries|marital_statuses|degrees|religions|employment_statuses|identity_card_types"
            + "|currencies|income_ranges|banks|accredited_statuses|provinces|locations";

    MasterDataApi(Backend backend) {
        super(backend);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "api/v2/master_data/(" + LISTS + ")/{country_code}", this::list);
        server.route("GET", "api/v2/master_data/countries/all/code/{country_code}", c -> data(country(c.groups[0]).get("country")));
        server.route("GET", "api/v2/master_data/subscription_agreement_templates/{country_code}/code/latest",
                c -> data(of("content", text(country(c.groups[0]), "platform_agreement"))));
        server.route("GET", "api/ln/v2/master/enums/loan_amount_range", this::loanAmountRange);
        server.route("GET", "api/v2/members/auto_investment_settings_validation_props",
                c -> data(country(c.query.get("country_code")).get("aa_settings")));
        server.route("GET", "api/ln/v2/master/enums/cbs_rating", c -> data(b.masterData.get("cbs_rating")));
        server.route("GET", "api/fs/p/Wallet/statistics/{countryCode}", this::statistics);
    }

    /** One master data list; ?search= keeps the items with a value containing it (any case). */
    private Reply list(Call call) {
        String kind = call.groups[0];
        String code = call.groups[1].toUpperCase(Locale.ROOT);
        JsonArray all = country(code).has(kind) ? country(code).getAsJsonArray(kind) : new JsonArray();
        String search = call.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!search.isEmpty() && item.entrySet().stream().noneMatch(f -> f.getValue().isJsonPrimitive()
                    && f.getValue().getAsString().toLowerCase(Locale.ROOT).contains(search))) continue;
            if (!item.has("country_code") && "industries".equals(kind)) item.addProperty("country_code", code);
            out.add(item);
        }
        return data(out);
    }

    /** The investment ranges per loan size for a loyalty tier (group), else the country's default. */
    private Reply loanAmountRange(Call call) {
        JsonObject ranges = obj(country(call.query.get("country_code")), "loan_amount_ranges");
        String group = call.query.getOrDefault("group", "").toUpperCase(Locale.ROOT);
        if (!ranges.has(group) && !ranges.has("default")) throw new Failure(404, "No loan amount ranges");
        return data(ranges.has(group) ? ranges.get(group) : ranges.get("default"));
    }

    /**
     * LoanStatistics: the country's figures from master_data.json, with what was invested here
     * added to the amount crowdfunded, and the loans open for funding counted.
     */
    private Reply statistics(Call call) {
        String code = call.groups[0].toUpperCase(Locale.ROOT);
        JsonObject stats = obj(country(code), "statistics").deepCopy();
        double invested = 0;
        for (JsonObject m : b.members.values()) {
            for (JsonElement e : list(m, "investments")) {
                JsonObject inv = e.getAsJsonObject();
                if (code.equals(text(inv, "country_code")) && !"FAILED".equals(text(inv, "state"))) invested += num(inv, "amount", 0);
            }
        }
        int open = 0;
        for (JsonElement e : b.loans) {
            if (code.equals(text(e.getAsJsonObject(), "country_code")) && LoanApi.isOpen(b, e.getAsJsonObject())) open++;
        }
        double crowdfunded = num(stats, "loan_crowdfunded", 0) + invested;
        boolean truncate = Boolean.parseBoolean(call.query.getOrDefault("truncateAmount", "false"));
        stats.addProperty("loan_crowdfunded", truncate ? Math.floor(crowdfunded) : crowdfunded);
        stats.addProperty("funding_oppurtinity", open);
        return value(stats);
    }
}

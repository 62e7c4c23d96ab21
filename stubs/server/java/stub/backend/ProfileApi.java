// Part of the stand-in for the investor backend (see BackendServer.java): the member's profile, onboarding answers and bank accounts.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/** The signed-in member's profile, entity, onboarding answers, bank accounts, SAT and tier. */
final class ProfileApi extends Api {
    /** ProcessType's codes, by their activation_step_id. */
    private static final List<String> STEPS = Arrays.asList("", "GEN", "SAT", "SA", "SEND", "SIGN", "ESCROW", "DEP", "ACT");
    /** PUT api/v2/me's camelCase keys (auto-allocation settings) and the profile fields they set. */
    private static final Map<String, String> PROFILE_KEYS = Map.of(
            "investBalance", "invest_balance", "exposurePerBorrower", "exposure_per_borrower",
            "exposurePerIndustry", "exposure_per_industry", "residential_country_code", "residential_country_id");

    ProfileApi(Backend backend) {
        super(backend);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "api/v2/me", this::me);
        server.route("PUT", "api/v2/me", this::updateMe);
        server.route("GET", "api/v2/me/login", this::login);
        server.route("PUT", "api/v2/me/entity", this::entity);
        server.route("PUT", "api/v2/me/activation_step", this::activationStep);
        server.route("GET", "api/myinfo/auth", this::myInfoPage);
        server.route("GET", "api/v2/me/myinfo", this::myInfo);
        server.route("PUT", "api/v2/me/myinfo", this::storeMyInfo);
        server.route("GET", "api/v2/me/bank_accounts", c -> data(list(b.signedIn(c), "bankAccounts")));
        server.route("POST", "api/v2/me/bank_accounts", this::addBankAccount);
        server.route("GET", "api/v2/members/company/bank_accounts", c -> data(country(b.signedIn(c)).get("company_bank_accounts")));
        server.route("POST", "api/v2/me/generic_questionnaires", c -> answer(c, "questionnaire"));
        server.route("POST", "api/v2/me/subscription_agreements", c -> answer(c, "subscriptionAgreement"));
        server.route("PUT", "api/v2/me/subscription_agreements/risk_disclosure/signoff", this::signOffRda);
        server.route("POST", "api/v2/me/suitability_assessments", this::updateSat);
        server.route("GET", "api/v2/me/suitability_assessments/latest", this::latestSat);
        server.route("GET", "api/v2/me/reverification_reasons", this::reverification);
        server.route("POST", "api/v2/members/password/forgot", this::forgotPassword);
        server.route("GET", "api/v1/loyalty/member_tiers/me", this::tier);
        server.route("GET", "api/bis/v1/bni/accounts/me", this::bniAccount);
    }

    /** InvestorProfile: what the member signed up with, under what PUT calls stored since. */
    private Reply me(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject p = of("id", memberId(m), "uuid", text(m, "uuid"), "fullname", text(m, "fullName"), "username", text(m, "email"),
                "mobile_phone_number", text(m, "mobile"), "referral_remark", text(m, "referralRemark"),
                "referral_code", "REF" + memberId(m), "activation_step_id", 0);
        obj(m, "profile").entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        return data(p);
    }

    private Reply updateMe(Call call) {
        store(b.signedIn(call), call.json());
        return ok();
    }

    /** Profile fields as sent; the name and phone number are kept on the member, where sign-up put them. */
    private static void store(JsonObject member, JsonObject sent) {
        JsonObject profile = obj(member, "profile");
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            String key = PROFILE_KEYS.getOrDefault(e.getKey(), e.getKey());
            if (key.equals("fullname") && !e.getValue().isJsonNull()) member.add("fullName", e.getValue());
            else if (key.equals("mobile_phone_number") && !e.getValue().isJsonNull()) member.add("mobile", e.getValue());
            else profile.add(key, e.getValue());
        }
    }

    /** Member: entity (RETAIL / ACCREDITED), entity type, status and the pending entity change request. */
    private Reply login(Call call) {
        JsonObject m = b.signedIn(call);
        String type = m.has("entityTypeId") ? text(m, "entityTypeId") : "1";
        JsonObject requests = m.has("entityRequest") ? of("entity", m.get("entityRequest")) : null;
        return data(of("member_change_requests", requests,
                "member_entity_code", m.has("entityCode") ? text(m, "entityCode") : "RETAIL",
                "member_entity_type", of("id", type, "code", "2".equals(type) ? "AI" : "RET", "is_institutional", "false",
                        "name", "2".equals(type) ? "Accredited-eligible" : "Retail"),
                "member_status", of("code", m.has("activated") && m.get("activated").getAsBoolean() ? "ACTIVE" : "INACTIVE"),
                "activated_at", text(m, "activatedAt")));
    }

    /**
     * Opting in to ACCREDITED opens a change request that waits for review (INIT); opting out to
     * RETAIL takes effect at once, and a new opt-in may be asked for 30 days later.
     */
    private Reply entity(Call call) {
        JsonObject m = b.signedIn(call);
        String to = text(call.json(), "entity_code");
        String from = m.has("entityCode") ? text(m, "entityCode") : "RETAIL";
        if (!"RETAIL".equals(to) && !"ACCREDITED".equals(to)) throw new Failure(400, "Unknown entity code: " + to);
        if (to.equals(from)) throw new Failure(400, "The account is already " + to);
        JsonObject last = m.has("entityRequest") ? m.getAsJsonObject("entityRequest") : new JsonObject();
        if ("INIT".equals(text(last, "status")) || "PROCESSING".equals(text(last, "status"))) throw new Failure(409, "A declaration is already under review");
        if (text(last, "next_request_at") != null && text(last, "next_request_at").compareTo(now()) > 0) {
            throw new Failure(400, "You can declare again from " + text(last, "next_request_at").substring(0, 10));
        }
        JsonObject request = of("from", from, "to", to, "requested_at", now());
        if ("RETAIL".equals(to)) {
            m.addProperty("entityCode", to);
            request.addProperty("status", "SUCCESS");
            request.addProperty("next_request_at", iso(b.now() + 30 * DAY));
        } else {
            request.addProperty("status", "INIT");
        }
        m.add("entityRequest", request);
        return ok();
    }

    private Reply activationStep(Call call) {
        JsonObject m = b.signedIn(call);
        int step = STEPS.indexOf(String.valueOf(text(call.json(), "activationStepCode")));
        if (step <= 0) throw new Failure(400, "Unknown activation step");
        obj(m, "profile").addProperty("activation_step_id", step);
        return ok();
    }

    /**
     * MyInfo's consent page as the app's web view opens it (bearer: the signed-in member): the
     * member consents at once, and the page sends the browser on to callback_url with a new code.
     */
    private Reply myInfoPage(Call call) {
        JsonObject m = b.signedIn(call);
        String callback = call.query.get("callback_url");
        if (callback == null || callback.isEmpty()) throw new Failure(400, "Missing callback_url");
        String code = b.newToken();
        b.myInfoCodes.put(code, Backend.key(text(m, "email")));
        String target = callback + (callback.contains("?") ? "&" : "?") + "code=" + code;
        String html = "<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                + "<body><a href=\"" + target + "\">Continue</a></body></html>";
        return new Reply(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /**
     * PersonalInfo as MyInfo gives it for a code its page issued to this member: the identity
     * fields of MyInfo's record of the member (myinfo.json), mostly not editable. MyInfo has
     * nothing to give for a person it holds no record of.
     */
    private Reply myInfo(Call call) {
        JsonObject m = b.signedIn(call);
        String email = Backend.key(text(m, "email"));
        if (!email.equals(b.myInfoCodes.remove(String.valueOf(call.query.get("auth_code"))))) {
            throw new Failure(400, "Invalid authorisation code");
        }
        if (!b.myInfoRecords.has(email)) throw new Failure(404, "MyInfo holds no record of this person");
        JsonObject p = b.myInfoRecords.getAsJsonObject(email);
        JsonObject details = new JsonObject();
        String[][] fields = {{"fullname", null}, {"ic_number", null}, {"birth_date", null}, {"gender_id", null},
                {"citizenship_country_code", null}, {"residential_country_code", "residential_country_id"}, {"zip_code", null},
                {"address_1", null}, {"address_2", null}, {"unit_number", null}, {"unit_floor", null}, {"mobile_phone_number", null},
                {"citizenship_permanent_resident", null}};
        for (String[] f : fields) {
            String v = text(p, f[1] == null ? f[0] : f[1]);
            boolean editable = f[0].startsWith("unit") || f[0].equals("address_2") || f[0].equals("mobile_phone_number");
            details.add(f[0], of("value", v, "is_editable", editable));
        }
        if (text(p, "pass_expiry_date") != null) {
            details.add("pass", of("pass_type_description", text(p, "pass_type"), "pass_status", "Live",
                    "pass_expiry_date", text(p, "pass_expiry_date")));
        }
        boolean foreigner = !"SG".equals(text(p, "citizenship_country_code"));
        return data(of("is_foreigner", foreigner, "is_different_residential_address", false, "details", details));
    }

    /**
     * Keeps what the app confirmed from MyInfo on the profile; an empty body drops it
     * (re-verification) and takes the pass from MyInfo's record of the member anew.
     */
    private Reply storeMyInfo(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        if (sent.size() == 0) {
            m.remove("myinfo");
            JsonObject record = b.myInfoRecords.getAsJsonObject(Backend.key(text(m, "email")));
            if (record != null && record.has("pass_expiry_date")) {
                obj(m, "profile").add("pass_expiry_date", record.get("pass_expiry_date"));
                obj(m, "profile").add("pass_type", record.get("pass_type"));
            }
            return ok();
        }
        store(m, sent);
        m.add("myinfo", of("stored_at", now(), "fields", sent));
        return ok();
    }

    private Reply addBankAccount(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        String number = text(sent, "number");
        if (number == null || number.trim().isEmpty()) throw new Failure(400, "Bank account number is required");
        JsonObject bank = null;
        for (JsonElement e : country(m).getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(text(sent, "bank_id"))) bank = e.getAsJsonObject();
        }
        if (bank == null) throw new Failure(400, "Unknown bank");
        boolean isDefault = sent.has("is_default") && sent.get("is_default").getAsBoolean();
        JsonArray accounts = list(m, "bankAccounts");
        for (int i = accounts.size() - 1; i >= 0; i--) {
            JsonObject a = accounts.get(i).getAsJsonObject();
            if (number.equals(text(a, "number"))) accounts.remove(i);
            else if (isDefault) a.addProperty("is_default", false);
        }
        accounts.add(of("number", number, "bank", bank, "name", text(sent, "name"), "is_default", isDefault || accounts.size() == 0,
                "swift_code", text(sent, "swift_code"), "branch", text(sent, "branch"), "address", text(sent, "address"),
                "currency", text(sent, "currency"), "bank_account_type_id", text(sent, "bank_account_type_id")));
        return ok();
    }

    /** Stores an onboarding answer sheet (general questionnaire, subscription agreement) as sent. */
    private Reply answer(Call call, String name) {
        JsonObject m = b.signedIn(call);
        JsonObject sheet = call.json().deepCopy();
        sheet.addProperty("submitted_at", now());
        m.add(name, sheet);
        return ok();
    }

    private Reply signOffRda(Call call) {
        b.signedIn(call).addProperty("rdaSignedAt", b.now());
        return ok();
    }

    private Reply updateSat(Call call) {
        JsonObject m = b.signedIn(call);
        JsonObject sent = call.json();
        if (text(sent, "answer") == null) throw new Failure(400, "Missing answer");
        m.add("sat", of("type", (int) num(sent, "answer", 0), "reason", text(sent, "reason"), "updated_at", now(), "reverified", true));
        return ok();
    }

    /** ReverificationStatus of the last SAT; reverified false while none was taken. */
    private Reply latestSat(Call call) {
        JsonObject m = b.signedIn(call);
        return data(m.has("sat") ? m.get("sat") : of("reverified", false));
    }

    /**
     * InvestmentEligibility: SAT taken, risk disclosure signed off within a year (due to expire in
     * its last 30 days), MyInfo pass expiry (a pass past it is a reason too), a passport past its
     * expiry; investing is blocked while any of these is missing.
     */
    private Reply reverification(Call call) {
        JsonObject m = b.signedIn(call);
        JsonArray reasons = new JsonArray();
        if (!m.has("sat")) reasons.add("SUITABILITY_ASSESSMENT");
        long signed = m.has("rdaSignedAt") ? m.get("rdaSignedAt").getAsLong() : -1;
        boolean rdaValid = signed >= 0 && b.now() - signed < 365 * DAY;
        if (!rdaValid) reasons.add("RISK_DISCLOSURE");
        String today = format("yyyy-MM-dd", b.now());
        String pass = text(obj(m, "profile"), "pass_expiry_date");
        if (pass != null && pass.compareTo(today) < 0) reasons.add("EXPIRED_MYINFO_PASS");
        String passport = text(obj(m, "profile"), "passport_expiry_date");
        if (passport != null && passport.compareTo(today) < 0) reasons.add("EXPIRED_PASSPORT");
        boolean sg = "SG".equals(text(m, "countryCode"));
        return data(of("suitability_assessment", m.has("sat") ? m.get("sat") : of("reverified", false),
                "risk_disclosure", of("reverified", rdaValid, "is_to_expire", rdaValid && b.now() - signed > 335 * DAY),
                "my_info_pass", pass == null ? null : of("pass_expiry_date", pass),
                "block_investment", sg && reasons.size() > 0, "reasons", reasons));
    }

    /** Mails a reset code to a known member of that country. */
    private Reply forgotPassword(Call call) {
        JsonObject sent = call.json();
        JsonObject m = b.member(String.valueOf(text(sent, "username")));
        if (m == null || (text(sent, "country_code") != null && !text(sent, "country_code").equalsIgnoreCase(text(m, "countryCode")))) {
            throw new Failure(400, "This e-mail address is not registered");
        }
        b.sentCodes.put(Backend.key(text(m, "email")), b.send(text(m, "email"), "email"));
        return ok();
    }

    /**
     * TierInfo: qualifying points are the seeded points plus this year's investments, and the tier
     * is the highest of master_data.json's tiers they reach.
     */
    private Reply tier(Call call) {
        JsonObject m = b.signedIn(call);
        String year = format("yyyy", b.now());
        double points = num(m, "qualifyingPoints", 0);
        for (JsonElement e : list(m, "investments")) {
            JsonObject inv = e.getAsJsonObject();
            if (String.valueOf(text(inv, "created_at")).startsWith(year) && !"FAILED".equals(text(inv, "state"))) points += num(inv, "amount", 0);
        }
        String tier = null, next = null;
        Long nextPoints = null;
        for (JsonElement e : list(b.masterData, "tiers")) {
            JsonObject t = e.getAsJsonObject();
            if (points >= num(t, "points", 0)) tier = text(t, "code");
            else if (next == null) {
                next = text(t, "code");
                nextPoints = (long) num(t, "points", 0);
            }
        }
        return data(of("qualifying_points", (long) points, "next_tier_required_qualifying_points", nextPoints, "next_tier", next,
                "year", Long.parseLong(year), "tier", tier == null ? "BLUE" : tier));
    }

    /** The BNI virtual account of an Indonesian member, opened on first request. */
    private Reply bniAccount(Call call) {
        JsonObject m = b.signedIn(call);
        if (!"ID".equals(text(m, "countryCode"))) throw new Failure(404, "No BNI account for this member");
        if (!m.has("bniAccount")) {
            String number = text(obj(m, "profile"), "bni_va_number");
            if (number == null) number = text(country(m), "bni_prefix") + String.format("%013d", memberId(m));
            obj(m, "profile").addProperty("bni_va_number", number);
            m.add("bniAccount", of("id", String.valueOf(b.nextId()), "member_id", String.valueOf(memberId(m)),
                    "trx_id", b.newToken().substring(0, 12), "account_number", number,
                    "note", of("Valid", false, "String", ""), "updated_at", of("Valid", false, "Time", now()),
                    "updated_by", of("Valid", false, "String", ""), "created_at", now(), "created_by", "system", "status", "ACTIVE"));
        }
        return AuthApi.ok(Map.of("va_account", m.get("bniAccount")));
    }
}

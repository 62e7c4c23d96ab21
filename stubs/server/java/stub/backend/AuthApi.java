// Part of the stand-in for the investor backend (see BackendServer.java): sign-up, log-in, tokens, 2FA and phone.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/** Sign-up, log-in, tokens, 2FA and phone: com.dornevo.network.manager.IApiService. */
final class AuthApi {
    private final Backend b;

    AuthApi(Backend backend) {
        this.b = backend;
    }

    void register(BackendServer server) {
        server.route("GET", "api/v2/security/public_key", this::publicKey);
        server.route("POST", "mobile_login/oauth/token", this::token);
        server.route("GET", "mobile_login/2fa/resend", this::resend);
        server.route("POST", "mobile_login/user/logout", this::logout);
        server.route("POST", "api/v2/users/registration", this::signUp);
        server.route("PUT", "api/v2/users/registration/stage", this::sendVerify);
        server.route("PUT", "api/v2/users/activate", this::activate);
        server.route("PUT", "api/v2/users/registration/profile", this::updateProfile);
        server.route("PUT", "api/v2/me/password", this::changePassword);
        server.route("PUT", "api/v2/me/mobile_phone_number", this::confirmPhone);
        server.route("PUT", "api/v2/me/mobile_phone_number/verify", this::verifyPhone);
    }

    static Reply ok(Map<String, Object> fields) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.putAll(fields);
        return new Reply(200, body);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private Reply publicKey(Call call) {
        String uuid = b.newToken();
        b.keyIds.add(uuid);
        return ok(Map.of("data", Map.of("uuid", uuid, "public_key", b.publicKey(), "expiresInSeconds", 300)));
    }

    private Reply token(Call call) {
        Map<String, String> f = call.form;
        if (f.getOrDefault("client_id", "").isEmpty()) throw new Failure(401, "Unknown client");
        if ("password".equals(f.get("grant_type"))) return passwordGrant(f);
        if ("refresh_token".equals(f.get("grant_type"))) return f.containsKey("2fa") ? twoFactorGrant(f) : refreshGrant(f);
        throw new Failure(400, "Unsupported grant type");
    }

    private Reply passwordGrant(Map<String, String> f) {
        String password = b.decrypt(f.get("uuid"), f.getOrDefault("password", ""));
        JsonObject member = b.member(f.getOrDefault("username", ""));
        if (member == null || !password.equals(text(member, "password"))
                || !text(member, "countryCode").equalsIgnoreCase(f.getOrDefault("country_id", ""))) {
            throw new Failure(400, "Bad credentials");
        }
        String email = text(member, "email");
        if (member.has("twoFactor") && member.get("twoFactor").getAsBoolean()) {
            Backend.Session pending = new Backend.Session(email, true, b.now() + b.accessTokenSeconds * 1000);
            pending.code = b.send(text(member, "mobile"), "sms");
            return session(pending, "2fa", member);
        }
        return session(new Backend.Session(email, false, 0), nextStep(member), member);
    }

    private Reply twoFactorGrant(Map<String, String> f) {
        Backend.Session pending = b.refreshTokens.get(f.get("refresh_token"));
        if (pending == null || !pending.pending || !pending.email.equalsIgnoreCase(f.getOrDefault("username", ""))) {
            throw new Failure(400, "Invalid refresh token");
        }
        if (!f.get("2fa").equals(pending.code)) throw new Failure(400, "Invalid verification code");
        b.refreshTokens.remove(f.get("refresh_token"));
        JsonObject member = b.member(pending.email);
        return session(new Backend.Session(pending.email, false, 0), nextStep(member), member);
    }

    private Reply refreshGrant(Map<String, String> f) {
        Backend.Session old = b.refreshTokens.remove(f.getOrDefault("refresh_token", ""));
        if (old == null || old.pending) throw new Failure(400, "Invalid refresh token");
        JsonObject member = b.member(old.email);
        return session(new Backend.Session(old.email, false, 0), nextStep(member), member);
    }

    private static String nextStep(JsonObject member) {
        return member.has("mobileVerified") && member.get("mobileVerified").getAsBoolean() ? "dashboard" : "verify";
    }

    /** Issues an access token (live for the set time) and a refresh token for the session. */
    private Reply session(Backend.Session session, String step, JsonObject member) {
        session.expiresAt = b.now() + b.accessTokenSeconds * 1000;
        String access = b.newToken();
        String refresh = b.newToken();
        b.accessTokens.put(access, session);
        b.refreshTokens.put(refresh, session);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", access);
        body.put("refresh_token", refresh);
        body.put("token_type", "bearer");
        body.put("expires_in", b.accessTokenSeconds);
        body.put("next_step", step);
        if (text(member, "mobile") != null) body.put("mobile_number", text(member, "mobile"));
        return new Reply(200, body);
    }

    private Reply resend(Call call) {
        Backend.Session session = call.bearer == null ? null : b.accessTokens.get(call.bearer);
        if (session == null || !session.pending) throw new Failure(401, "Unauthorized");
        session.code = b.send(text(b.member(session.email), "mobile"), call.query.getOrDefault("otp_channel", "sms"));
        return ok(Map.of());
    }

    private Reply logout(Call call) {
        Backend.Session session = call.bearer == null ? null : b.accessTokens.get(call.bearer);
        if (session == null) throw new Failure(401, "Unauthorized");
        b.accessTokens.values().removeIf(s -> s == session);
        b.refreshTokens.values().removeIf(s -> s == session);
        return ok(Map.of());
    }

    private Reply signUp(Call call) {
        JsonObject body = call.json();
        String email = text(body, "username");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(400, "Invalid e-mail address");
        if (b.member(email) != null) throw new Failure(409, "This e-mail address is already registered");
        String password = b.decrypt(text(body, "uuid"), text(body, "password"));
        JsonObject member = new JsonObject();
        member.addProperty("email", email);
        member.addProperty("password", password);
        member.addProperty("countryCode", text(body, "country_code"));
        member.addProperty("memberType", text(body, "member_type_code"));
        member.addProperty("fullName", text(body, "fullname"));
        member.addProperty("mobile", text(body, "mobilePhoneNumber"));
        member.addProperty("referralRemark", text(body, "referral_remark"));
        member.addProperty("howDidYouFindUs", text(body, "how_did_you_find_us"));
        member.addProperty("activated", false);
        member.addProperty("mobileVerified", false);
        b.members.put(Backend.key(email), member);
        String token = b.newToken();
        b.registrationTokens.put(token, Backend.key(email));
        return ok(Map.of("token", token));
    }

    private Reply sendVerify(Call call) {
        JsonObject body = call.json();
        String email = b.registrationTokens.get(String.valueOf(text(body, "token")));
        if (email == null || !email.equals(Backend.key(String.valueOf(text(body, "username"))))) {
            throw new Failure(400, "Invalid registration token");
        }
        JsonObject member = b.member(email);
        String channel = String.valueOf(text(body, "otp_channel"));
        String to = "email".equals(channel) ? text(member, "email") : text(member, "mobile");
        b.sentCodes.put(email, b.send(to, channel));
        return ok(Map.of());
    }

    private Reply activate(Call call) {
        JsonObject body = call.json();
        String email = Backend.key(String.valueOf(text(body, "username")));
        JsonObject member = b.member(email);
        if (member == null || !String.valueOf(text(body, "token")).equals(b.sentCodes.get(email))) {
            throw new Failure(400, "Invalid verification code");
        }
        b.sentCodes.remove(email);
        member.addProperty("activated", true);
        member.addProperty("activatedAt", Api.iso(b.now()));
        // A code that went to the member's phone (SMS or voice) confirms the number too.
        String mobile = text(member, "mobile");
        if (mobile != null && text(body, "token").equals(b.lastCode(mobile))) member.addProperty("mobileVerified", true);
        return ok(Map.of());
    }

    private Reply updateProfile(Call call) {
        JsonObject member = b.signedIn(call);
        JsonObject profile = member.has("profile") ? member.getAsJsonObject("profile") : new JsonObject();
        call.json().entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
        member.add("profile", profile);
        return ok(Map.of());
    }

    private Reply changePassword(Call call) {
        JsonObject member = b.signedIn(call);
        JsonObject body = call.json();
        String old = text(body, "old_password");
        String fresh = text(body, "new_password");
        if (fresh == null || fresh.isEmpty() || (old != null && !old.equals(text(member, "password")))) {
            throw new Failure(400, "The current password is wrong");
        }
        member.addProperty("password", fresh);
        return ok(Map.of());
    }

    private Reply confirmPhone(Call call) {
        JsonObject member = b.signedIn(call);
        String number = text(call.json(), "mobile_phone_number");
        if (number == null || !number.matches("\\+?[0-9]{6,15}")) throw new Failure(400, "Invalid phone number");
        String key = b.newToken();
        member.addProperty("pendingMobile", number);
        member.addProperty("pendingMobileKey", key);
        b.sentCodes.put(key, b.send(number, String.valueOf(text(call.json(), "otp_channel"))));
        return ok(Map.of("data", Map.of("key", key, "expiresInSeconds", 300)));
    }

    private Reply verifyPhone(Call call) {
        JsonObject member = b.signedIn(call);
        String key = String.valueOf(text(call.json(), "key"));
        if (!key.equals(text(member, "pendingMobileKey")) || !String.valueOf(text(call.json(), "token")).equals(b.sentCodes.get(key))) {
            throw new Failure(400, "Invalid verification code");
        }
        b.sentCodes.remove(key);
        member.add("mobile", member.remove("pendingMobile"));
        member.remove("pendingMobileKey");
        member.addProperty("mobileVerified", true);
        return ok(Map.of("code", 200));
    }
}

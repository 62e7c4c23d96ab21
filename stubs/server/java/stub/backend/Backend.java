// Part of the stand-in for the investor backend (see BackendServer.java): its in-memory state.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/** The stand-in backend's state: members, tokens, the RSA key, and the messages it "sends". */
public final class Backend {
    /** A token's holder; a pending session (2FA not yet passed) may only ask for a new code. */
    static final class Session {
        final String email;
        final boolean pending;
        long expiresAt;
        String code;

        Session(String email, boolean pending, long expiresAt) {
            this.email = email;
            this.pending = pending;
            this.expiresAt = expiresAt;
        }
    }

    /** A code sent by SMS, voice or e-mail. */
    public static final class Message {
        public final String to;
        public final String channel;
        public final String code;

        Message(String to, String channel, String code) {
            this.to = to;
            this.channel = channel;
            this.code = code;
        }
    }

    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<String, String> registrationTokens = new HashMap<>();
    final Map<String, String> sentCodes = new HashMap<>();
    final List<String> keyIds = new ArrayList<>();
    public final List<Message> outbox = new ArrayList<>();
    /** Master data per country code, the available loans, queued investments and uploaded files by id. */
    final JsonObject settings;
    final JsonObject masterData;
    final JsonArray loans;
    final Map<String, JsonObject> queue = new HashMap<>();
    /** MyInfo's records of people (myinfo.json, by the e-mail address they sign in with) and its codes. */
    final JsonObject myInfoRecords;
    final Map<String, String> myInfoCodes = new HashMap<>();
    final Map<Long, byte[]> files = new HashMap<>();
    private long lastId = 100_000;
    final KeyPair keyPair;
    final long accessTokenSeconds;
    private final SecureRandom random = new SecureRandom();
    private long clockOffset;

    Backend(Path dataDir) throws IOException {
        settings = BackendServer.readJson(dataDir.resolve("settings.json"));
        accessTokenSeconds = settings.has("accessTokenSeconds") ? settings.get("accessTokenSeconds").getAsLong() : 900;
        JsonObject seed = BackendServer.readJson(dataDir.resolve("members.json"));
        JsonArray list = seed.has("members") ? seed.getAsJsonArray("members") : new JsonArray();
        for (JsonElement m : list) {
            members.put(key(m.getAsJsonObject().get("email").getAsString()), m.getAsJsonObject());
            datedDaysAgo(m.getAsJsonObject(), "deposits", "createddate");
            datedDaysAgo(m.getAsJsonObject(), "withdrawals", "createddate");
            datedDaysAgo(m.getAsJsonObject(), "investments", "created_at");
            // The risk disclosure's sign-off (kept as rdaSignedAt, millis) is seeded as days before the start, too.
            if (m.getAsJsonObject().has("rdaSignedDaysAgo")) m.getAsJsonObject().addProperty("rdaSignedAt", now() - m.getAsJsonObject().remove("rdaSignedDaysAgo").getAsLong() * 86_400_000L);
        }
        masterData = BackendServer.readJson(dataDir.resolve("master_data.json"));
        myInfoRecords = BackendServer.readJson(dataDir.resolve("myinfo.json"));
        for (Map.Entry<String, JsonElement> e : myInfoRecords.entrySet()) {
            JsonObject person = e.getValue().getAsJsonObject();
            if (person.has("passExpiresInDays")) {
                person.addProperty("pass_expiry_date", Api.format("yyyy-MM-dd", now() + person.remove("passExpiresInDays").getAsLong() * 86_400_000L));
            }
        }
        JsonObject loanSeed = BackendServer.readJson(dataDir.resolve("loans.json"));
        loans = loanSeed.has("loans") ? loanSeed.getAsJsonArray("loans") : new JsonArray();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seeded wallet entries carry daysAgo (before the server started) rather than a date that would age. */
    private void datedDaysAgo(JsonObject member, String list, String field) {
        if (!member.has(list)) return;
        for (JsonElement e : member.getAsJsonArray(list)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("daysAgo")) entry.addProperty(field, Api.iso(now() - entry.remove("daysAgo").getAsLong() * 86_400_000L));
        }
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    public synchronized JsonObject member(String email) {
        return members.get(key(email));
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the stand-in's clock on, so that tokens expire as they would with time. */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    /** The last code sent to an address (e-mail or phone number), or null. */
    public synchronized String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).to.equals(to)) return outbox.get(i).code;
        return null;
    }

    String send(String to, String channel) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        outbox.add(new Message(to, channel, code));
        System.out.println("[stand-in backend] " + channel + " code for " + to + ": " + code);
        return code;
    }

    long nextId() {
        return ++lastId;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** Decrypts what the app encrypted with the served public key (RSA, PKCS#1 padding, Base64). */
    String decrypt(String uuid, String encrypted) {
        if (uuid == null || !keyIds.contains(uuid)) throw new BackendServer.Failure(400, "Unknown key");
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BackendServer.Failure(400, "Bad credentials");
        }
    }

    /** The member behind a bearer token that is live and past 2FA, else 401. */
    JsonObject signedIn(BackendServer.Call call) {
        Session session = call.bearer == null ? null : accessTokens.get(call.bearer);
        if (session == null || session.pending || session.expiresAt < now()) throw new BackendServer.Failure(401, "Unauthorized");
        return member(session.email);
    }
}

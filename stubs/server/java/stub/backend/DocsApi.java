// Part of the stand-in for the investor backend (see BackendServer.java): document uploads and downloads.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/** The member's documents: multipart uploads kept byte for byte, listed by type and downloaded by id. */
final class DocsApi extends Api {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");

    DocsApi(Backend backend) {
        super(backend);
    }

    @Override
    void register(BackendServer server) {
        server.route("POST", "api/docs_management/v2/docs/upload", this::upload);
        server.route("GET", "api/docs_management/v2/member/me/docs", this::docs);
        server.route("GET", "api/docs_management/v2/download", this::download);
    }

    /** Stores each file part under doc_type / doc_ref; answers [{id, name, url}]. */
    private Reply upload(Call call) {
        JsonObject m = b.signedIn(call);
        String docType = call.query.get("doc_type");
        if (docType == null || docType.trim().isEmpty()) throw new Failure(400, "Missing doc_type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(call.type);
        if (!call.type.startsWith("multipart/") || !boundary.find()) throw new Failure(400, "Expected a multipart upload");
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int at = indexOf(call.raw, delimiter, 0); at >= 0; at = indexOf(call.raw, delimiter, at + delimiter.length)) starts.add(at);
        JsonArray out = new JsonArray();
        for (int i = 0; i + 1 < starts.size(); i++) {
            int from = starts.get(i) + delimiter.length + 2;
            int headerEnd = indexOf(call.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > starts.get(i + 1)) continue;
            String headers = new String(call.raw, from, headerEnd - from, StandardCharsets.UTF_8);
            Matcher name = FILENAME.matcher(headers);
            if (!name.find()) continue;
            Matcher type = TYPE.matcher(headers);
            byte[] bytes = Arrays.copyOfRange(call.raw, headerEnd + 4, starts.get(i + 1) - 2);
            long id = b.nextId();
            b.files.put(id, bytes);
            String url = "api/docs_management/v2/download?id=" + id;
            list(m, "docs").add(of("id", id, "name", name.group(1), "url", url, "doc_type", docType, "doc_ref", call.query.get("doc_ref"),
                    "content_type", type.find() ? type.group(1) : "application/octet-stream", "size", bytes.length, "uploaded_at", now()));
            out.add(of("id", id, "name", name.group(1), "url", url));
        }
        if (out.size() == 0) throw new Failure(400, "No file in the upload");
        return new Reply(200, out);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** ResultsResponse: the member's documents of doc_type (all without it). */
    private Reply docs(Call call) {
        JsonObject m = b.signedIn(call);
        String docType = call.query.get("doc_type");
        JsonArray out = new JsonArray();
        for (JsonElement e : list(m, "docs")) {
            JsonObject d = e.getAsJsonObject();
            if (docType == null || docType.equals(text(d, "doc_type"))) out.add(of("id", d.get("id"), "name", d.get("name"), "url", d.get("url")));
        }
        return AuthApi.ok(Map.of("results", out));
    }

    private Reply download(Call call) {
        JsonObject m = b.signedIn(call);
        for (JsonElement e : list(m, "docs")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsString().equals(call.query.get("id"))) return new Reply(200, b.files.get(d.get("id").getAsLong()), text(d, "content_type"));
        }
        throw new Failure(404, "No such document");
    }
}

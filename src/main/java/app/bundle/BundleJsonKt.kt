/*
 * Converts a Bundle into a JSONObject, putting each value through JSONObject.wrap under its own
 * key.
 */
package app.bundle

import android.os.Bundle
import org.json.JSONObject

fun Bundle.toJsonObject(): JSONObject {
    return JSONObject().also { parsed ->
        for (key in keySet()) {
            parsed.put(key, JSONObject.wrap(get(key)))
        }
    }
}

/*
 * Writes each message to Android's debug log under the dummylogger tag.
 */
package app.logger.dummy

import android.util.Log

class DummyLogger {
    fun log(message: String) {
        Log.d("dummylogger", message)
    }
}

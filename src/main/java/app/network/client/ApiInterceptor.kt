/*
 * Adds fixed app and auth headers to each request passing through this interceptor, forwards it
 * down the chain, and returns the response unchanged. When the feature flag provider returns true,
 * any non-2xx exchange is also turned into a text dump by formatRequest and formatResponse, each
 * starting with the version and username line. Each dump goes to Logcat in debug builds and is
 * appended to a shared buffer that drainLog empties. Exceptions thrown while formatting are caught
 * and logged, so logging never stops the response from reaching the caller.
 */
package app.network.client

import android.util.Log
import app.environment.Environment2 as Environment
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

internal class ApiInterceptor(
    private val networkConfig: NetworkConfig,
    private val environment: Environment
) : Interceptor {

    /**
     * Holds failure dumps from every request until drainLog removes them; StringBuffer
     * synchronizes each append.
     */
    private val logBuffer = StringBuffer()

    private fun logFailure(request: Request, response: Response) {
        val code = response.code().toString()

        // Checks only the first digit of the status text, so 200 to 299 return early while, for
        // example, 304 or 500 are recorded.
        if (code.startsWith("2")) {
            return
        }

        val requestLog = formatRequest(request)
        val responseLog = formatResponse(response)

        if (environment.debug) {
            Log.w("NetworkRequest", requestLog)
            Log.w("NetworkResponse", responseLog)
        }

        logBuffer.append(requestLog)
        logBuffer.append(responseLog)
    }

    private fun formatRequest(request: Request): String {
        val interceptorBuffer = StringBuilder()

        val requestBody = request.body()

        this.appendInformationForInterceptor(interceptorBuffer)

        interceptorBuffer.append("--> ").append(request.method()).append(" ")
            .append(request.url())
        if (requestBody != null) {
            interceptorBuffer.append(" (").append(requestBody.contentLength())
                .append("-byte body)")
            // Multipart bodies are not read as text; only their size is written, for example "-->
            // End POST (2048-byte body)".
            if (requestBody.contentType().toString().startsWith("multipart/form-data")) {
                interceptorBuffer.append("--> End ").append(request.method())
                    .append(" (").append(requestBody.contentLength())
                    .append("-byte body)")

                return interceptorBuffer.toString()
            }
            // Writes the body into a local Buffer so it can be read as a string.
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            val contentType = requestBody.contentType()

            // Falls back to UTF-8 when there is no content type or it has no charset parameter.
            val charset = contentType?.charset(UTF8) ?: UTF8

            interceptorBuffer.append("\n")

            interceptorBuffer.append(buffer.readString(charset))

            interceptorBuffer.append("\n")

            interceptorBuffer.append("--> End ").append(request.method())
                .append(" (").append(requestBody.contentLength())
                .append("-byte body)")
        } else {
            interceptorBuffer.append("\n")

            interceptorBuffer.append("--> End ").append(request.method())
        }

        return interceptorBuffer.toString()
    }

    private fun formatResponse(response: Response): String {
        val interceptorBuffer = StringBuilder()
        val responseBody = response.body()
        this.appendInformationForInterceptor(interceptorBuffer)
        interceptorBuffer.append("<-- ").append(response.code()).append(" ")
            .append(response.request().url())
        if (responseBody != null) {
            val source = responseBody.source()
            // Loads the whole response body into the source's buffer so it can be printed.
            source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer()

            val contentType = responseBody.contentType()
            val charset: Charset = contentType?.charset(UTF8) ?: UTF8
            // contentLength is -1 when the length is unknown, so only a body declared as empty
            // skips the text.
            if (responseBody.contentLength() != 0L) {
                interceptorBuffer.append("\n")
                // Reads a clone so the buffered bytes stay in place for whoever consumes the body
                // later; reading the buffer directly would leave that body empty.
                interceptorBuffer.append(buffer.clone().readString(charset))
            }

            interceptorBuffer.append("\n")
            // Reports the bytes actually buffered, not the declared length.
            interceptorBuffer.append("<-- End HTTP (").append(buffer.size())
                .append("-byte body)")
        } else {
            interceptorBuffer.append("\n")
            interceptorBuffer.append("<-- End HTTP")
        }
        return interceptorBuffer.toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader keeps any header of the same name already on the request instead of replacing
        // it.
        val requestBuilder = chain.request().newBuilder()
            .addHeader("API-KEY", networkConfig.apiKey)
            .addHeader("Accept", "application/json")
            .addHeader("Accept-Language", environment.language)
            .addHeader("Mobile-App-Version", environment.versionName)
            .addHeader("Mobile-App-Build", environment.versionCode)
            .addHeader("Mobile-App-OS", "Android")
            .addHeader("Mobile-App-Bundle-ID", environment.applicationId)
        // Read on each call, so changes to the shared NetworkConfig apply to the next request; the
        // header is left off while the token is null.
        val accessToken = networkConfig.accessToken
        if (accessToken != null) {
            requestBuilder.addHeader("Authorization", "bearer $accessToken")
        }
        val username = networkConfig.username
        if (username != null) {
            requestBuilder.addHeader("username", username)
        }
        val request = requestBuilder.build()


        // Logging runs after proceed so it sees the real status code.
        val response = chain.proceed(request)

        // A null provider and a provider returning false both skip logging.
        if (environment.featureFlagProvider?.invoke() == true) {
            try {
                logFailure(request, response)
            } catch (exception: Exception) {
                // Make sure exception throwing during logging will not affect the user
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                exception.printStackTrace(pw)
                pw.flush()
                val exceptionString = sw.toString()

                // Message carries the URL, the version and the username, or an empty string when
                // no username is set.
                val errorMessage =
                    StringBuilder().append("Error while log the endpoint ").append(request.url())
                        .append("\n").append("Android ")
                        .append(environment.versionName).append(" ")
                        .append(networkConfig.username ?: "")
                        .append("\n")
                        .append(exceptionString)
                        .toString()
                Log.e("NetworkError", errorMessage)
            }
        }
        return response
    }
    /**
     * Writes the header of each dump: a newline, "Android <versionName>", " <username>" if one is
     * set, then a newline.
     */
    private fun appendInformationForInterceptor(interceptorBuffer: StringBuilder) {
        interceptorBuffer.append("\n")
        interceptorBuffer.append("Android ").append(environment.versionName)
        if (networkConfig.username != null) {
            interceptorBuffer.append(" ").append(networkConfig.username)
        }
        interceptorBuffer.append("\n")
    }

    /**
     * Deletes exactly the characters it read, so text appended between toString and delete stays
     * for the next drain.
     */
    fun drainLog(): String {
        val content = logBuffer.toString()
        logBuffer.delete(0, content.length)
        return content
    }

    companion object {
        private val UTF8 = Charset.forName("UTF-8")
    }
}

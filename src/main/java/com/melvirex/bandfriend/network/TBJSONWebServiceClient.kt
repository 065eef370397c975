/*
 * Sends JSON-RPC calls to one service URL and returns the parsed reply. performRequest serializes
 * a JsonRPCRequest with Gson and POSTs it with an OS header. When credentials are set, it also
 * adds Basic authorization. It returns the reply only when it holds a result and no error.
 * Credentials and the request counter live in the companion, so setAuthentication affects every
 * instance and must come before the requests that need it. Each instance builds its own
 * OkHttpClient with platform-default certificate and hostname checks and 20-second timeouts.
 */
package com.melvirex.bandfriend.network

import android.util.Base64
import com.google.gson.Gson
import com.melvirex.bandfriend.network.exception.TBJSONWebServiceClientException
import com.melvirex.bandfriend.util.Utility
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TBJSONWebServiceClient(private val serviceURL: String) {
    private val client: OkHttpClient
    private val gson: Gson

    /**
     * Ids come from the counter shared by all instances, so the first call anywhere gets 0 and the
     * next gets 1.
     */
    private fun nextRequestId(): Long {
        return requestID++
    }

    private fun basicAuthHeader(username: String?, password: String?): String {
        val dataUTF = "$username:$password".toByteArray(charset("UTF-8"))
        // The text "username:password" is UTF-8 encoded, then Base64 encoded without line breaks
        // and with the URL-safe alphabet, which uses '-' and '_' instead of '+' and '/'.
        val creds = Base64.encodeToString(dataUTF, Base64.NO_WRAP or Base64.URL_SAFE)
        return "Basic $creds"
    }

    @Throws(JSONException::class)
    fun performRequest(method: String, params: Map<String, Any?>): JSONObject {
        val request = JsonRPCRequest(nextRequestId(), method, params)
        val json = gson.toJson(request)
        val body: RequestBody = json.toRequestBody(JSON)
        val restRequest = Request.Builder()
            .url(serviceURL)
            .post(body)
            .addHeader("OS", "android")
        // Auth headers go out only when both username and password are non-empty. The auth-type
        // header additionally needs a non-empty type.
        if (!Utility.isEmpty(authUsername) && !Utility.isEmpty(authPassword)) {
            if (authType != null && authType!!.length > 0) {
                restRequest.addHeader("MusicrAuthType", authType!!)
            }
            restRequest.addHeader("Authorization", basicAuthHeader(authUsername, authPassword))
        }
        val response: Response = client.newCall(restRequest.build()).execute()
        // Outcomes: a 2xx reply with an "error" object throws TBJSONWebServiceClientException with
        // the server's code and message. A 2xx reply without "result" throws a plain Exception. A
        // non-2xx status throws a plain Exception.
        if (response.isSuccessful) {
            val reply = JSONObject(response.body!!.string())
            if (reply.has("error")) {
                val error = reply.getJSONObject("error")
                // getInt and getString throw JSONException if the error object lacks "code" or
                // "message".
                val code = error.getInt("code")
                val message = error.getString("message")
                throw TBJSONWebServiceClientException(code, message)
            } else if (!reply.has("result")) {
                throw Exception()
            }
            // The whole reply object is returned, so callers read "result" from it themselves.
            return reply
        }
        throw Exception()
    }

    companion object {
        /**
         * The counter and credentials are companion-level, so all instances share them.
         */
        private var requestID: Long = 0
        private var authType: String? = null
        private var authUsername: String? = null
        private var authPassword: String? = null
        private val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        private fun createOkHttpClient(): OkHttpClient {
            return try { // Create a trust manager that validates certificate chains with the platform defaults
                // Passing a null KeyStore loads the platform's default trusted certificates.
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                tmf.init(null as KeyStore?)
                // first throws NoSuchElementException if no X509 trust manager exists; the catch
                // wraps it.
                val trustManager = tmf.trustManagers.first { it is X509TrustManager } as X509TrustManager
                // Install the trust manager
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                // Create an ssl socket factory with our trust manager
                val sslSocketFactory = sslContext.socketFactory


                OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .hostnameVerifier(HostnameVerifier { hostname, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) })
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build()
            } catch (e: Exception) {
                // A setup failure is rethrown unchecked, so constructing a client fails instead of
                // yielding one without this TLS setup.
                throw RuntimeException(e)
            }
        }

        fun setAuthentication(
            type: String?,
            username: String?,
            password: String?
        ) {
            // Later requests from every instance read these values. A null or empty username or
            // password switches the auth headers off.
            Companion.authType = type
            Companion.authUsername = username
            Companion.authPassword = password
        }
    }

    init {
        gson = Gson()
        // The client is built once per instance and reused for all of its requests.
        client = createOkHttpClient()
    }
}

package com.fendevex.pavointent

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/**
 * React Native Turbo Module for Pavo intent communication
 */
class PavoIntentModule(reactContext: ReactApplicationContext) :
  NativePavoIntentSpec(reactContext), ActivityEventListener {

  /**
   * A non-null value means a request is in flight. There is at most one at a time, and it is read
   * and written only while holding the module's monitor.
   */
  private var pendingPromise: Promise? = null
  private val handler = Handler(Looper.getMainLooper())
  private val timeoutRunnable = Runnable {
    // Inside a Kotlin lambda, this is the module instance, so the timeout locks the same monitor
    // as sendPavoRequest and onNewIntent and cannot race a reply that is settling the same
    // promise.
    synchronized(this) {
      pendingPromise?.reject("TIMEOUT", "Pavo cihazindan yanit alinamadi (zaman asimi)")
      pendingPromise = null
    }
  }

  init {
    // Registration is required for onNewIntent to receive Pavo replies.
    reactContext.addActivityEventListener(this)
  }

  override fun getName(): String = NAME

  companion object {
    const val NAME = "PavoIntent"
    // 5 dakika
    private const val DEFAULT_TIMEOUT_MS = 300_000L
  }

  /**
   * Send intent request to Pavo Intent service
   * @param request Request object with Action, PackageName, ExtraKey and Body fields
   * @param promise Promise to resolve with response data
   */
  override fun sendPavoRequest(request: ReadableMap, promise: Promise) {
    synchronized(this) {
      // Check if another request is in progress
      if (pendingPromise != null) {
        promise.reject("BUSY", "Baska bir Pavo istegi zaten devam ediyor")
        return
      }

      try {
        // Parse the request object
        val action = request.getString("Action") ?: ""
        val packageName = request.getString("PackageName") ?: ""
        val extraKey = request.getString("ExtraKey") ?: "Sale"
        val body = request.getString("Body") ?: ""
        // Timeout: request'ten gelen veya default
        val timeoutMs = if (request.hasKey("Timeout")) {
          // The bridge delivers numbers as doubles, and toLong truncates them, so 1500.9 becomes
          // 1500 ms.
          request.getDouble("Timeout").toLong()
        } else {
          DEFAULT_TIMEOUT_MS
        }

        if (action.isEmpty()) {
          promise.reject("INVALID_ACTION", "Action alani bos olamaz")
          return
        }

        // Create intent
        val intent = Intent(action).apply {
          type = "application/json"

          // Set package restriction if provided
          if (packageName.isNotEmpty()) {
            setPackage(packageName)
          }

          // Add extra data with the specified key
          putExtra(extraKey, body)
        }

        // Check if intent can be resolved
        val activity = reactApplicationContext.currentActivity
        if (activity == null) {
          promise.reject("NO_ACTIVITY", "Activity bulunamadi")
          return
        }

        // A missing target rejects before any state is stored, so the module does not become BUSY.
        if (intent.resolveActivity(activity.packageManager) == null) {
          promise.reject("APP_NOT_FOUND", "Pavo uygulamasi bulunamadi veya intent desteklenmiyor")
          return
        }

        // Store promise and start activity
        pendingPromise = promise

        // Set timeout for Pavo request
        handler.postDelayed(timeoutRunnable, timeoutMs)

        activity.startActivity(intent)

        // Response will be received in onNewIntent

      } catch (e: Exception) {
        handler.removeCallbacks(timeoutRunnable)
        pendingPromise = null
        promise.reject("INTENT_ERROR", "Intent gonderme hatasi: ${e.message}")
      }
    }
  }

  /**
   * Perform network ping
   * First tries an ICMP reachability check, then falls back to HTTP ping if the host is not reachable
   * @param ipAddress IP address or hostname to ping
   * @param timeoutMs Limit for isReachable and for both the HTTP connect and read timeouts, so a
   * failed ping can take about three times it plus DNS time
   * @param promise Promise to resolve with PingResult
   */
  override fun networkPing(ipAddress: String, timeoutMs: Double, promise: Promise) {
    // Lookup, reachability and HTTP all block, so they run off the main thread. The promise is
    // settled from this worker thread.
    Thread {
      // Every failure resolves with success false, and this method never rejects.
      try {
        // First try ICMP ping
        val startTime = System.currentTimeMillis()
        val inetAddress = java.net.InetAddress.getByName(ipAddress)

        val isReachable = inetAddress.isReachable(timeoutMs.toInt())

        // The measured time includes name resolution done by getByName.
        val responseTime = (System.currentTimeMillis() - startTime).toInt()

        if (isReachable) {
          val pingResult = createPingResult(
            success = true,
            isReachable = true,
            responseTime = responseTime
          )
          promise.resolve(pingResult)
        } else {
          // ICMP failed, try HTTP ping as fallback
          promise.resolve(tryHttpPing(ipAddress, timeoutMs.toInt()))
        }
      } catch (e: Exception) {
        // Return failed result as object instead of rejecting
        promise.resolve(
          createPingResult(
            success = false,
            isReachable = false,
            responseTime = 0
          )
        )
      }
    }.start()
  }

  /**
   * Try HTTP HEAD ping on port 4568
   * Any response in the 200-499 range means the device is reachable
   */
  private fun tryHttpPing(ipAddress: String, timeoutMs: Int): WritableMap {
    var connection: java.net.HttpURLConnection? = null
    return try {
      val startTime = System.currentTimeMillis()
      val url = java.net.URL("http://$ipAddress:4568")
      connection = url.openConnection() as java.net.HttpURLConnection
      connection.requestMethod = "HEAD"
      connection.connectTimeout = timeoutMs
      connection.readTimeout = timeoutMs

      val responseCode = connection.responseCode
      val responseTime = (System.currentTimeMillis() - startTime).toInt()

      // Any HTTP response (200-499 range) means device is reachable
      // 405 Method Not Allowed or other 4xx codes are fine for our purpose
      val isReachable = responseCode in 200..499

      // Only 200 to 499 counts as reachable. A 405 passes, while a 3xx or 5xx does not.
      createPingResult(
        success = isReachable,
        isReachable = isReachable,
        responseTime = responseTime
      )
    } catch (e: Exception) {
      createPingResult(
        success = false,
        isReachable = false,
        responseTime = 0
      )
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Create PingResult WritableMap
   */
  private fun createPingResult(
    success: Boolean,
    isReachable: Boolean,
    responseTime: Int
  ): WritableMap {
    return Arguments.createMap().apply {
      putBoolean("success", success)
      putBoolean("isReachable", isReachable)
      putInt("responseTime", responseTime)
      putMap("statistics", Arguments.createMap().apply {
        // The avg value equals the single measurement.
        putInt("avg", responseTime)
      })
    }
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    // Not used for Pavo intent
  }

  override fun onNewIntent(intent: Intent) {
    synchronized(this) {
      // With no pending request, for example after a timeout, the reply is dropped.
      val promise = pendingPromise ?: return

      // Pavo responses arrive in a uniform format:
      // - Data: JSON string containing the full Pavo response (if received)
      // - HasError: Boolean indicating if operation failed
      // - Message: Error message (if error occurred)
      val hasDataExtra = intent.hasExtra("Data")
      // An intent with neither Data nor HasError leaves the pending promise and its timeout
      // untouched.
      val hasErrorExtra = intent.hasExtra("HasError")

      // If neither Data nor HasError exists, this isn't a Pavo response
      if (!hasDataExtra && !hasErrorExtra) {
        // Don't clear promise - wait for actual Pavo response
        return
      }

      // Pavo'dan yanit geldi, timeout'u iptal et
      handler.removeCallbacks(timeoutRunnable)
      // The promise is cleared before it is settled, so a later intent or the timeout cannot
      // settle it a second time.
      pendingPromise = null

      try {
        promise.resolve(parsePavoResponse(intent))
      } catch (e: Exception) {
        promise.reject("PARSE_ERROR", "Pavo yaniti ayristirma hatasi: ${e.message}")
      }
    }
  }

  /**
   * Parse Pavo response from intent extras
   * Converts intent extras to WritableMap for JavaScript
   */
  private fun parsePavoResponse(intent: Intent): WritableMap {
    val response = Arguments.createMap()

    // Check for error first
    val hasError = intent.getBooleanExtra("HasError", true)
    response.putBoolean("success", !hasError)

    // The full Pavo response is in the "Data" field as a JSON string
    val dataJson = intent.getStringExtra("Data")
    if (dataJson != null) {
      try {
        val jsonObject = org.json.JSONObject(dataJson)
        val dataMap = convertJsonToMap(jsonObject)

        // Ensure HasError is part of the response
        if (!dataMap.hasKey("HasError")) {
          dataMap.putBoolean("HasError", hasError)
        }

        // Also include Message if present at the root level
        val message = intent.getStringExtra("Message")
        if (message != null && !dataMap.hasKey("Message")) {
          dataMap.putString("Message", message)
        }

        response.putMap("data", dataMap)
      } catch (e: Exception) {
        // Malformed Data still resolves rather than rejects, with success false and an error text.
        response.putBoolean("success", false)
        response.putString("error", "Yanit verisi ayristirilamadi: ${e.message}")
      }
    } else if (hasError) {
      // No Data but has error - get error message
      val message = intent.getStringExtra("Message")
        ?: intent.getStringExtra("ErrorMessage")
        ?: "Bilinmeyen hata"
      response.putString("error", message)

      // Include error code if available
      intent.getStringExtra("ErrorCode")?.let {
        response.putString("errorCode", it)
      }
    }

    return response
  }

  /**
   * Recursively convert JSONObject to WritableMap
   */
  private fun convertJsonToMap(json: org.json.JSONObject): WritableMap {
    val map = Arguments.createMap()

    val keys = json.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      // Java numbers above 2^53 lose precision here, because a Long is passed on as a double.
      when (val value = json.opt(key)) {
        is org.json.JSONObject -> map.putMap(key, convertJsonToMap(value))
        is org.json.JSONArray -> map.putArray(key, convertJsonToArray(value))
        is Boolean -> map.putBoolean(key, value)
        is Int -> map.putInt(key, value)
        is Long -> map.putDouble(key, value.toDouble())
        is Double -> map.putDouble(key, value)
        is String -> map.putString(key, value)
        // opt returns the JSONObject.NULL sentinel for a JSON null, not Kotlin null, so it needs
        // its own branch.
        org.json.JSONObject.NULL -> map.putNull(key)
        null -> map.putNull(key)
        else -> map.putString(key, value.toString())
      }
    }

    return map
  }

  /**
   * Recursively convert JSONArray to WritableArray
   */
  private fun convertJsonToArray(json: org.json.JSONArray): WritableArray {
    val array = Arguments.createArray()

    for (i in 0 until json.length()) {
      when (val value = json.opt(i)) {
        is org.json.JSONObject -> array.pushMap(convertJsonToMap(value))
        is org.json.JSONArray -> array.pushArray(convertJsonToArray(value))
        is Boolean -> array.pushBoolean(value)
        is Int -> array.pushInt(value)
        is Long -> array.pushDouble(value.toDouble())
        is Double -> array.pushDouble(value)
        is String -> array.pushString(value)
        org.json.JSONObject.NULL -> array.pushNull()
        null -> array.pushNull()
        else -> array.pushString(value.toString())
      }
    }

    return array
  }
}

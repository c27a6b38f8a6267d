/*
 * Drives the PavoIntent module as JS would: it registers a fake payment app, sends requests as
 * maps with mocked promises, and fakes that app's answers by passing intents to the context's
 * onNewIntent. Each test checks how a request settles, by resolve or by reject code, and that only
 * one request may be open at a time.
 */
package com.fendevex.pavointent

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.facebook.react.BaseReactPackage
import com.facebook.react.PackageList
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import java.net.InetAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.any
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.timeout
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PavoIntentModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val context = BridgeReactContext(app)
  private lateinit var activity: Activity
  private lateinit var module: NativePavoIntentSpec

  @Before
  fun setUp() {
    val pavo = ComponentName("pavo.test", "pavo.test.PayActivity")
    shadowOf(app.packageManager).apply {
      addActivityIfNotPresent(pavo)
      // The activity answers only ACTION with the default category and a JSON type, so any other
      // action gives APP_NOT_FOUND.
      addIntentFilterForActivity(pavo, IntentFilter(ACTION).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataType("application/json")
      })
    }
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    module = PackageList(app).packages.filterIsInstance<BaseReactPackage>()
      .firstNotNullOf { it.getModule("PavoIntent", context) } as NativePavoIntentSpec
    // Gives the module a current activity; without one, a send is rejected with NO_ACTIVITY.
    context.onHostResume(activity)
  }

  private fun request(action: String = ACTION, timeoutMs: Double? = null): ReadableMap =
    JavaOnlyMap.of("Action", action, "PackageName", "pavo.test", "Body", "{\"Amount\":5}").apply {
      timeoutMs?.let { putDouble("Timeout", it) }
    }

  private fun reply(vararg extras: Pair<String, Any>) = context.onNewIntent(activity, Intent().apply {
    // putExtra is overloaded, so each value is cast to the type it holds; only Boolean and String
    // work here, and any other type throws ClassCastException.
    extras.forEach { (k, v) -> if (v is Boolean) putExtra(k, v) else putExtra(k, v as String) }
  })

  /** The map that settled the promise, waiting for a worker thread; fails on a reject. */
  private fun resolved(promise: Promise): ReadableMap {
    // Resolve comes from a worker thread, so this waits up to 60 s; a reject fails the verify, and
    // single fails on more than one call.
    verify(promise, timeout(60_000)).resolve(any())
    return mockingDetails(promise).invocations.single().getArgument(0)
  }

  /**
   * Reads the reject code, the first argument, without waiting, so it only sees rejects made on
   * the test thread.
   */
  private fun rejectedWith(promise: Promise) = mockingDetails(promise).invocations.single().getArgument<String>(0)

  private fun send(req: ReadableMap = request()) = mock(Promise::class.java).also { module.sendPavoRequest(req, it) }

  @Test
  fun sendsRequestAndResolvesFromReply() {
    val promise = send()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(ACTION, started.action)
    assertEquals("pavo.test", started.`package`)
    assertEquals("{\"Amount\":5}", started.getStringExtra("Sale"))

    // A successful reply: Data is JSON whose objects, arrays and nulls come back as nested maps
    // and arrays.
    reply("HasError" to false, "Data" to """{"Id":7,"Card":{"Bank":"X"},"Items":[1,"a",null],"Note":null}""")
    val result = resolved(promise)
    assertTrue(result.getBoolean("success"))
    val data = result.getMap("data")!!
    assertEquals(7, data.getInt("Id"))
    assertEquals("X", data.getMap("Card")!!.getString("Bank"))
    assertEquals("a", data.getArray("Items")!!.getString(1))
    assertTrue(data.getArray("Items")!!.isNull(2))
    assertTrue(data.isNull("Note"))
    // HasError is not in the JSON, so this passes only if the reply's flag is copied into data.
    assertFalse(data.getBoolean("HasError"))
  }

  @Test
  fun rejectsRequestsThatCannotStart() {
    assertEquals("INVALID_ACTION", rejectedWith(send(request(action = ""))))
    assertEquals("APP_NOT_FOUND", rejectedWith(send(request(action = "pavo.test.UNKNOWN"))))
    assertEquals("INTENT_ERROR", rejectedWith(send(JavaOnlyMap.of("Action", 1.0))))
    context.onHostDestroy()
    assertEquals("NO_ACTIVITY", rejectedWith(send()))
    context.onHostResume(activity)
    // This request is never answered, so the next one finds the module busy.
    send()
    assertEquals("BUSY", rejectedWith(send()))
  }

  @Test
  fun settlesOnTimeoutAndErrorReplies() {
    val timedOut = send(request(timeoutMs = 1500.0))
    // A reply without HasError leaves the request open, so the promise gets no call.
    reply("Other" to "x")
    assertTrue(mockingDetails(timedOut).invocations.isEmpty())
    // Runs the delayed task that the 1500 ms Timeout posted on the main looper.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    assertEquals("TIMEOUT", rejectedWith(timedOut))

    // Each request here is sent only after the one before it settled; otherwise it would be
    // rejected with BUSY.
    val failed = send()
    // An error reply resolves with success false, its message and its code, rather than rejecting.
    reply("HasError" to true, "Message" to "Kart reddedildi", "ErrorCode" to "51")
    resolved(failed).let {
      assertFalse(it.getBoolean("success"))
      assertEquals("Kart reddedildi", it.getString("error"))
      assertEquals("51", it.getString("errorCode"))
    }

    val malformed = send()
    reply("HasError" to false, "Data" to "{not json")
    resolved(malformed).let {
      assertFalse(it.getBoolean("success"))
      assertNull(it.getMap("data"))
      assertTrue(it.getString("error")!!.isNotEmpty())
    }
  }

  @Test
  fun networkPingResolvesAndNeverRejects() {
    val promise = mock(Promise::class.java)
    module.networkPing(InetAddress.getLoopbackAddress().hostAddress!!, 2000.0, promise)
    resolved(promise).let {
      assertTrue(it.getBoolean("success"))
      assertTrue(it.getBoolean("isReachable"))
      assertEquals(it.getInt("responseTime"), it.getMap("statistics")!!.getInt("avg"))
    }

    val unknown = mock(Promise::class.java)
    // The .invalid top-level domain never resolves, so the lookup fails, and that too ends in a
    // resolve with success false.
    module.networkPing("no-such-host.invalid", 2000.0, unknown)
    assertFalse(resolved(unknown).getBoolean("success"))
  }

  private companion object {
    const val ACTION = "pavo.test.SALE"
  }
}

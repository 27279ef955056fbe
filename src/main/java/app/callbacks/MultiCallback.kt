/*
 * Bundles many small callback roles into one class: each constructor stores one target object with
 * a numeric type code, and every interface method switches on that code to pick how to cast the
 * target and what to do. The codes cover bottom-navigation home buttons, swipe-to-refresh, task
 * completions that fill labels from a document or log a subscription, a gzip JSON POST that
 * returns a status, redirect URL and next-request delay, grouping cursor rows by id, loading a
 * binary tensor file into rule handlers, and unpacking a registration bundle. Instances share no
 * state; the code set at construction and the target are all each one holds. A method is meant
 * only for the codes it handles, and any other code falls into that method's else branch and casts
 * the target to that branch's type.
 */
package app.callbacks

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiResponse
import app.api.TopicsService
import app.home.MapFragment
import app.home.TimesFragment
import app.main.MainEvents
import app.main.MainFragment
import app.callbacks.a_2
import app.callbacks.b_2
import app.callbacks.c_2
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.beltario.funapp.views.activity.MyGroupConfirmedActivity
import com.beltario.funapp.views.activity.NotificationActivity
import com.beltario.funapp.views.activity.PassQRActivity
import com.beltario.funapp.views.activity.SplashScreenActivity
import com.beltario.funapp.views.activity.TicketQRActivity
import com.beltario.funapp.views.activity.VirtualQueueReservationReadyActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import g4.r_2
import ia.h0_2
import ia.j0_2
import ia.p_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONObject

class MultiCallback : a3.g_2.a_2, MainEvents.Listener, ActivityResultCallback<ActivityResult>,
    BottomNavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener,
    OnCompleteListener<Any?>, GoogleMap.OnCameraIdleListener, o4.b_2.a_2<Any?>, n4.n_2.b_2<Any?, Any?>, Continuation<Any?, Any?> {

    /**
     * Dispatch code chosen by the constructor; every override switches on it, and codes without
     * their own branch reach each method's else branch.
     */
    @JvmField
    val type: Int

    /**
     * The object the dispatched behaviour acts on; its runtime class matches the constructor that
     * set type, and each branch casts it back before use.
     */
    @JvmField
    val target: Any

    constructor(target: MainFragment) {
        this.type = 1
        this.target = target
    }

    constructor(target: Function1<ActivityResult, *>) {
        this.type = 2
        this.target = target
    }

    constructor(target: MyGroupConfirmedActivity) {
        this.type = 3
        this.target = target
    }

    constructor(target: NotificationActivity) {
        this.type = 4
        this.target = target
    }

    constructor(target: PassQRActivity) {
        this.type = 5
        this.target = target
    }

    constructor(target: SplashScreenActivity) {
        this.type = 6
        this.target = target
    }

    constructor(target: TicketQRActivity) {
        this.type = 7
        this.target = target
    }

    constructor(target: VirtualQueueReservationReadyActivity) {
        this.type = 8
        this.target = target
    }

    constructor(target: MapFragment) {
        this.type = 9
        this.target = target
    }

    constructor(target: TimesFragment) {
        this.type = 10
        this.target = target
    }

    constructor(target: e4.b_2) {
        this.type = 11
        this.target = target
    }

    constructor(target: n4.d_2) {
        this.type = 12
        this.target = target
    }

    constructor(target: m4.g_2) {
        this.type = 13
        this.target = target
    }

    constructor(target: n4.c_2) {
        this.type = 14
        this.target = target
    }

    constructor(target: m4.i_2) {
        this.type = 15
        this.target = target
    }

    /**
     * A list of rule handlers uses code 0; only g reads it, and g casts the target without
     * checking type.
     */
    constructor(target: List<c_2.b_2>) {
        this.type = 0
        this.target = target
    }

    constructor(target: p_2) {
        this.type = 19
        this.target = target
    }

    constructor(target: Intent) {
        this.type = 20
        this.target = target
    }

    constructor(target: j0_2.a_2) {
        this.type = 21
        this.target = target
    }

    /**
     * The map that a's else branch fills by grouping cursor rows under their first column.
     */
    constructor(target: Map<Long, Set<n4.n_2.c_2>>) {
        this.type = 18
        this.target = target
    }

    /**
     * The future that onComplete's else branch cancels once the watched task finishes.
     */
    constructor(target: ScheduledFuture<*>) {
        this.type = 22
        this.target = target
    }

    /**
     * Returns true only when the home item is chosen, so the navigation view marks only that item
     * as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var handled: Boolean = false
        when (type) {
            3 -> {
                val target = target as MyGroupConfirmedActivity
                when (item.itemId) {
                    R.id.navigation_home -> {
                        val intent = Intent(target.applicationContext,
                            MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        target.startActivity(intent)
                        handled = true
                    }

                }
            }
            else -> {
                // Every code other than 3 is handled here as the queue-reservation screen.
                val target = target as VirtualQueueReservationReadyActivity
                when (item.itemId) {
                    R.id.navigation_home -> {
                        val intent = Intent(target.applicationContext,
                            MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        target.startActivity(intent)
                        handled = true
                    }
                }
            }
        }
        return handled
    }

    override fun onCameraIdle() {
        // Type 9 (MapFragment): the map needs nothing done when the camera stops.
    }

    override fun onActivityResult(result: ActivityResult) {
        // Casts without checking type, so this is valid only for objects built with the Function1
        // constructor.
        val target = target as Function1<ActivityResult, *>
        target.invoke(result)
    }

    override fun onRefresh() {
        when (type) {
            4 -> {
                val target = target as NotificationActivity
                // Empties the collected notifications and sets counter back to 1 before the new
                // request, so the reload starts from an empty list.
                target.notifications.clear()
                target.counter = 1
                target.swipeRefreshNotification.isRefreshing = true
                // A new response holder is made and has a listener attached before postTopics is
                // called, so the reply goes into the holder the activity is watching.
                target.notificationModel = ApiResponse(0)
                target.attachListener(target.notificationModel)
                val location: String = if (target.isUserInside) "inside" else "outside"
                TopicsService.postTopics(target, location, target.notificationsUrl, target.notificationModel)
            }
            else -> {
                // Any other code is handled as the times screen; the spinner is switched off right
                // after loadTimes returns.
                val target = target as TimesFragment
                target.loadTimes()
                target.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            5 -> {
                val target = target as PassQRActivity
                if (task.isSuccessful) {
                    val document: DocumentSnapshot? = task.result as DocumentSnapshot?
                    val data: HashMap<*, *> =
                        (document?.get("labelsStrings")) as? HashMap<*, *> ?: return
                    // Each label is set only when LabelChecks.isAbsent reports it present in the
                    // map.
                    if (!LabelChecks.isAbsent(data, "qrHeaderLabel")) {
                        val view = target.mTextViewQrHeader
                        LabelTexts.setLabel(data, "qrHeaderLabel", view)
                    }
                }
            }
            6 -> {
                val target = target as SplashScreenActivity
                // The outcome is only logged; a failed subscription is not retried here.
                val message: String =
                    if (task.isSuccessful)
                        target.getString(R.string.msg_subscribed)
                    else
                        target.getString(R.string.msg_subscribed_failed)
                Log.d("FIREBASE: ", message)
            }
            20 -> {
                val target = target as Intent
                h0_2.b(target)
            }
            21 -> {
                val target = target as j0_2.a_2
                target.b()
            }
            7 -> {
                val target = target as TicketQRActivity
                if (task.isSuccessful) {
                    val document: DocumentSnapshot? = task.result as DocumentSnapshot?
                    val data: HashMap<*, *> =
                        (document?.get("labelsStrings")) as? HashMap<*, *> ?: return
                    if (!LabelChecks.isAbsent(data, "expirationLabel")) {
                        val view = target.mExpirationTickets
                        LabelTexts.setLabel(data, "expirationLabel", view)
                    }
                    if (!LabelChecks.isAbsent(data, "qrHeaderLabel")) {
                        val view = target.mQrHeaderTickets
                        LabelTexts.setLabel(data, "qrHeaderLabel", view)
                    }
                    if (!LabelChecks.isAbsent(data, "warningLabels")) {
                        val view = target.mWarningTickets
                        LabelTexts.setLabel(data, "warningLabel", view)
                    }
                    if (!LabelChecks.isAbsent(data, "disclaimerLabel")) {
                        val view = target.mDisclaimerTickets
                        LabelTexts.setLabel(data, "disclaimerLabel", view)
                    }
                }
            }
            else -> {
                // Codes without their own branch, such as 22, cancel the scheduled future without
                // interrupting it if it is running; the task's own result is ignored.
                val future: ScheduledFuture<*> = target as ScheduledFuture<*>
                future.cancel(false)
            }
        }
    }

    /**
     * Returns a value only for codes 12 and 14. Code 13 runs a call and returns null. Every other
     * code walks the items from target.b.c0() and passes each one to target.c.b with 1, then
     * returns null.
     */
    override fun f(): Any? {
        when (type) {
            12 -> {
                val target = target as n4.d_2
                return target.o()
            }
            13 -> {
                val target = target as m4.g_2
                // This branch does not return, so it leaves the when and reaches the final return
                // null.
                target.i.c()
            }
            14 -> {
                val target = target as n4.c_2
                return target.b()
            }
            else -> {
                val target = target as m4.i_2

                val applications: Iterable<r_2> =
                    target.b.c0()
                val iterator: Iterator<r_2> =
                    applications.iterator()

                while (iterator.hasNext()) {
                    val application: r_2 = iterator.next()
                    target.c.b(application, 1)
                }

                return null
            }
        }

        return null
    }

    override fun a(o1: Any?): Any? {
        when (type) {
            11 -> {
                val target = target as e4.b_2
                val request = o1 as e4.b_2.a_2

                k4.a_2.e("CctTransportBackend", "Making request to: %s", request.a)
                val connection =
                    FirebasePerfUrlConnection.instrument(request.a.openConnection()) as HttpURLConnection
                // The connect timeout is 30 seconds in milliseconds; the read timeout comes from
                // the target's g.
                connection.connectTimeout = 30000
                connection.readTimeout = target.g
                connection.doOutput = true
                // Redirects are not followed automatically, so 301, 302 and 307 reach the redirect
                // branch below and go back to the caller with the Location URL.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // The body is declared as gzip-compressed JSON and a gzip reply is requested,
                // matching the GZIPOutputStream wrapping below and the decoding of the response.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                // Only failures while opening and writing the gzipped body map to 500/400
                try {
                    // Closing the GZIPOutputStream through use writes the gzip trailer before the
                    // connection's output stream closes, so the body is complete before the status
                    // is read.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            val writer = BufferedWriter(OutputStreamWriter(stream))
                            (target.a as n9.c_2).a(request.b, writer)
                        }
                    }
                } catch (e: ConnectException) {
                    k4.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return e4.b_2.b_3(500, null, 0L)
                } catch (e: UnknownHostException) {
                    k4.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return e4.b_2.b_3(500, null, 0L)
                } catch (e: l9.c_2) {
                    k4.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return e4.b_2.b_3(400, null, 0L)
                } catch (e: IOException) {
                    k4.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return e4.b_2.b_3(400, null, 0L)
                }

                // Reading responseCode sends the request and waits for the status; exceptions from
                // this point on are not caught and pass to the caller.
                val responseCode = connection.responseCode
                k4.a_2.e("CctTransportBackend", "Status Code: %d", responseCode)
                k4.a_2.a("CctTransportBackend", "Content-Type: %s",
                    connection.getHeaderField("Content-Type"))
                k4.a_2.a("CctTransportBackend", "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding"))

                // A 307, for example, returns 307 with the Location header parsed as a URL and a
                // delay of 0; a null Location header makes the URL constructor throw.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    return e4.b_2.b_3(responseCode, URL(location), 0L)
                }
                // Any other non-200 status, such as 404 or 503, comes back with no URL and a delay
                // of 0.
                if (responseCode != 200) {
                    return e4.b_2.b_3(responseCode, null, 0L)
                }

                // Only a 200 reaches here. The body is decompressed when the response says gzip,
                // then parsed, and its field a becomes the third result value.
                val nextRequestMillis = connection.inputStream.use { inputStream ->
                    val stream =
                        if ("gzip" == connection.getHeaderField("Content-Encoding"))
                            GZIPInputStream(inputStream)
                        else
                            inputStream
                    stream.use {
                        (f4.s_2.a(BufferedReader(InputStreamReader(it))) as f4.m_2).a
                    }
                }
                return e4.b_2.b_3(responseCode, null, nextRequestMillis)
            }
            else -> {
                // Every code other than 11 treats the input as a Cursor whose columns 0, 1 and 2
                // hold a long id and two strings.
                val target = target as MutableMap<Long, MutableSet<n4.n_2.c_2>>
                val cursor = o1 as Cursor

                while (cursor.moveToNext()) {
                    val classId = cursor.getLong(0)
                    // The set is created when an id is first seen, so rows that share an id gather
                    // in one set under one key.
                    var instances: MutableSet<n4.n_2.c_2>? = target[classId]
                    if (instances == null) {
                        instances = HashSet()
                        target[classId] = instances
                    }
                    instances.add(
                        n4.n_2.c_2(
                            cursor.getString(1),
                            cursor.getString(2),
                            null
                        )
                    )
                }

                // Results reach the caller only through the changed map; the return value is null.
                return null
            }
        }
    }

    override fun g(file: File) {

        val target = target as List<c_2.b_2>

        // Layout: 4-byte little-endian header length, a JSON header mapping
        // tensor names to their shapes, then the float data in sorted name order.
        val tensors: HashMap<String, a_2>? = try {

            val input: FileInputStream = FileInputStream(file)
            // available() is taken as the file size, and the whole file is read into memory at
            // once.
            val fileSize: Int = input.available()
            val dataInput = DataInputStream(input)
            val bytes = ByteArray(fileSize)
            dataInput.readFully(bytes)
            dataInput.close()

            // A file shorter than the 4-byte length field yields null.
            if (fileSize >= 4) {
                var buffer: ByteBuffer = ByteBuffer.wrap(bytes, 0, 4)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val headerLength = buffer.int
                // Tensor data starts right after the header; for example, a header length of 100
                // puts the first float at byte 104.
                var offset = 4 + headerLength

                // A header length that runs past the end of the file yields null.
                if (fileSize >= offset) {

                    val header = String(bytes, 4, headerLength, Charsets.UTF_8)
                    val shapes = JSONObject(header)
                    val keys = shapes.names()
                    val keyCount = keys.length()
                    val keyArr = arrayOfNulls<String>(keyCount)

                    for (i in 0 until keyCount) {
                        keyArr[i] = keys.getString(i)
                    }

                    // Blocks are consumed in this order, each one starting where the previous one
                    // ended.
                    if (keyCount > 1) {
                        Arrays.sort(keyArr)
                    }

                    val result = HashMap<String, a_2>()
                    // A tensor running past the end of the file discards the whole model
                    var fits = true

                    for (i in 0 until keyCount) {
                        val key = keyArr[i]
                        if (key == null) continue

                        val dimsArr = shapes.getJSONArray(key)
                        val dimCount = dimsArr.length()
                        val dims = IntArray(dimCount)

                        // The element count is the product of the dimensions; for example, shape
                        // [2,3] gives 6 floats, which is 24 bytes.
                        var size = 1
                        for (j in 0 until dimCount) {
                            dims[j] = dimsArr.getInt(j)
                            size *= dims[j]
                        }

                        val byteCount = size * 4
                        if (offset + byteCount > fileSize) {
                            fits = false
                            break
                        }

                        buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor: a_2 = a_2(dims)
                        // Copies size little-endian floats into the tensor's array c, starting at
                        // index 0.
                        buffer.asFloatBuffer().get(tensor.c, 0, size)
                        result[key] = tensor
                        offset += byteCount
                    }

                    if (fits) result else null
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        // Renames tensors through b_2.n; a name mapped to null discards the whole model
        val mapped: HashMap<String, a_2>? = if (tensors != null) {
            val renamed = HashMap<String, a_2>()
            val renames = b_2.n
            var complete = true
            for (entry in tensors.entries) {
                var name: String? = entry.key
                // Names without an entry in b_2.n keep their own name; for example, a rename map
                // from x to y stores x's tensor under y.
                if (renames.containsKey(entry.key)) {
                    name = renames[entry.key]
                    if (name == null) {
                        complete = false
                        break
                    }
                }
                renamed[name!!] = entry.value
            }
            if (complete) renamed else null
        } else {
            null
        }

        val model: b_2? = if (mapped != null) {
            try {
                // A failure while building b_2 becomes null, so no handler gets a model.
                b_2(mapped, null)
            } catch (e: java.lang.Exception) {
                null
            }
        } else {
            null
        }

        if (model != null) {
            // Each handler gets an id made from its a and d joined by underscores with a _rule
            // suffix, so a=foo and d=3 give foo_3_rule. That id goes to c_2.b_2.a_2.a together
            // with handler.c and a new v2.b_2 that wraps the handler and the shared model.
            for (handler in target) {
                val id = StringBuilder()
                    .append(handler.a)
                    .append('_')
                    .append(handler.d)
                    .append("_rule")
                    .toString()

                c_2.b_2.a_2.a(handler.c, id, v2.b_2(handler, model))
            }
        }

    }

    /**
     * Turns a registration reply bundle into a string or an exception, checking the keys in order:
     * registration_id, then unregistered, then error.
     */
    override fun then(task: Task<Any?>): Any? {
        // getResult throws the task's failure directly when it is an IOException.
        val bundle: Bundle? = task.getResult(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else {
            var errorString: String? = bundle.getString("registration_id")
            if (errorString != null) {
                return errorString
            } else {
                errorString = bundle.getString("unregistered")
                if (errorString != null) {
                    return errorString
                } else {
                    errorString = bundle.getString("error")
                    // An error value of RST becomes INSTANCE_ID_RESET; any other error text
                    // becomes the exception message.
                    if ("RST" == errorString) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (errorString != null) {
                        throw IOException(errorString)
                    } else {
                        // A bundle with none of the three keys is logged with a stack trace and
                        // reported as SERVICE_NOT_AVAILABLE, the same as a null bundle.
                        Log.w("FirebaseMessaging",
                            "Unexpected response: $bundle",
                            Throwable()
                        )
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }
        }
    }
}

/*
 * Shared helpers for the app's screens and services. The group covers Base64 credential encoding,
 * a blocking HTTP call that hands back JSON through a callback, and connectivity and e-mail
 * checks. It also has 12-hour and 24-hour time string conversions, phone or tablet detection,
 * mapping a touch point to an angle, and SharedPreferences wrappers. The functions keep no state
 * of their own; the preference helpers share the "Settings" file, while saveSharedPreference
 * writes to a separate "shared" file.
 */
package misatro.bibletriviagame.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import misatro.bibletriviagame.utils.request.BodyRequest
import misatro.bibletriviagame.utils.request.HeaderRequest

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

import kotlin.math.atan2
import kotlin.math.sqrt

import org.json.JSONObject

/**
 * NO_WRAP keeps the output on one line, so it can go straight into a header value.
 */
fun encodeKey(): String = Base64.encodeToString(Constants.SALEM_API_KEY.toByteArray(), Base64.NO_WRAP)

/**
 * Encodes "key:userKey" as one string, so the server receives both parts together in a single
 * Base64 value.
 */
fun encodeUserKey(userKey: String): String {
    return Base64.encodeToString(
        "${Constants.SALEM_API_KEY}:${userKey}".toByteArray(),
        Base64.NO_WRAP
    )
}

/**
 * Navigates this fragment's NavController to a destination or action id; an id unknown to the
 * current graph makes navigate throw.
 */
fun Fragment.move(idMoveTo: Int) {
    findNavController().navigate(idMoveTo)
}

/**
 * Performs a blocking request on the calling thread, so callers must stay off the Android main
 * thread. The callback runs exactly once, either with the HTTP status or with -1 if the failure
 * came before a status was read. The JSON it receives always carries "Status" ("OK" or "ERROR")
 * and "Message".
 */
fun request(
    method: String,
    headers: List<HeaderRequest>?,
    body: List<BodyRequest>?,
    url: String,
    response: (responseCode: Int, responseBody: JSONObject) -> Unit
) {
    var responseCode = -1
    var jsonDownload = JSONObject()
    try {
        val conn = URL(url).openConnection() as HttpURLConnection
        Log.d("URL", url)
        conn.readTimeout = 35000
        conn.connectTimeout = 35000
        conn.requestMethod = method
        if (headers != null) {
            for (header in headers) {
                conn.setRequestProperty(header.key, header.value)
            }
        }

        // Only non-GET methods open the output stream, and they do so even when body is null, in
        // which case an empty body is sent.
        if (method != "GET") {
            conn.doInput = true
            conn.doOutput = true

            val os = conn.outputStream

            val wr = BufferedWriter(OutputStreamWriter(os, "UTF-8"))

            // Each BodyRequest becomes one top-level key of a flat JSON object; a repeated key
            // keeps the last value.
            if (null !== body) {
                val bodyParamsJson = JSONObject()
                for (param in body) {
                    bodyParamsJson.put(param.key, param.value)
                }
                wr.write(bodyParamsJson.toString())
            }

            wr.flush()
            wr.close()
            os.close()
        }

        responseCode = conn.responseCode
        // Only 200 counts as success; any other status, including 201 or 204, goes to the error
        // branch.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            var response = ""

            val input = conn.inputStream
            val br = BufferedReader(InputStreamReader(input, "UTF-8"))
            var line = br.readLine()

            while (null != line) {
                // Lines are joined without their newline separators, which is harmless for JSON
                // but means the body must parse as a single JSON object.
                response += line
                line = br.readLine()
            }
            br.close()

            jsonDownload = JSONObject(response)
            jsonDownload.put("Status", "OK")
            jsonDownload.put("Message", "OK")
        } else {
            var response = ""

            // errorStream can be null when the server sent no body; that null or a non-JSON error
            // body throws and ends up in the catch block.
            val input = conn.errorStream
            val br = BufferedReader(InputStreamReader(input, "UTF-8"))

            var line = br.readLine()
            while (null !== line) {
                response += line
                line = br.readLine()
            }

            br.close()

            jsonDownload = JSONObject(response)
            jsonDownload.put("Status", "ERROR")
            jsonDownload.put("Message", "Fail request")

            br.close()

        }
    } catch (e: Exception) {
        e.message?.let { Log.e("ERROR: ", it) }
        e.printStackTrace()
        // jsonDownload may still be empty here, or hold a parsed response if the failure came
        // later, so callers should rely on the Status key rather than on other fields.
        jsonDownload.put("Status", "ERROR")
        jsonDownload.put("Message", "Fail request")
    }
    response(responseCode, jsonDownload)
}

/**
 * Returns the system navigation mode integer read from the platform resource; when the resource is
 * absent it falls back to 0.
 */
fun isEdgeToEdgeEnabled(context: Context): Int {
    val resourceId = context.resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    return if (resourceId > 0) {
        context.resources.getInteger(resourceId)
    } else {
        0 // 0 means 3-button navigation
    }
}

/**
 * Start is inclusive and end exclusive: rand(1, 5) yields 1 to 4. end must be greater than start,
 * or nextInt throws.
 */
fun rand(start: Int, end: Int): Int {
    return Random().nextInt(end - start) + start
}

fun checkForInternet(context: Context): Boolean {
    // get the connectivity manager service
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Returns a Network object corresponding to
    // the currently active default data network.
    val network = connectivityManager.activeNetwork ?: return false

    // Representation of the capabilities of an active network.
    val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

    return when {
        // Indicates this network uses a Wi-Fi transport,
        // or WiFi has network connectivity
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

        // Indicates this network uses a Cellular transport. or
        // Cellular has network connectivity
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

        else -> false
    }
}

fun isValidEmail(target: String): Boolean {
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}

/**
 * Expects "hour AM" or "hour PM" with a single space, for example "9 AM" gives "09:00", "12 AM"
 * gives "00:00", "3 PM" gives "15:00" and "12 PM" gives "12:00". Minutes are dropped, and any
 * other suffix gives "00:01". A missing space or a non-numeric hour throws.
 */
fun convertTime12To24(s: String): String {
    val time = s.split(" ")

    return when {
        time.get(1) == "AM" -> {
            if (time.get(0).toInt() == 12) {
                "00:00"
            } else if (time.get(0).toInt() in 1..9) {
                "0${time.get(0).toInt()}:00"
            } else {
                "${time.get(0).toInt()}:00"
            }
        }
        time.get(1) == "PM" -> {
            if (time.get(0).toInt() in 1..11) {
                "${time.get(0).toInt() + 12}:00"
            } else {
                "${time.get(0).toInt()}:00"
            }
        }
        else -> {
            "00:01"
        }
    }
}

/**
 * Same mapping as convertTime12To24 but with the hour and suffix passed separately, so "7" and
 * "PM" gives "19:00".
 */
fun convertFullTime12To24(hour: String, type: String): String {
    return when {
        type == "AM" -> {
            if (hour.toInt() == 12) {
                "00:00"
            } else if (hour.toInt() in 1..9) {
                "0${hour.toInt()}:00"
            } else {
                "${hour.toInt()}:00"
            }
        }
        type == "PM" -> {
            if (hour.toInt() in 1..11) {
                "${hour.toInt() + 12}:00"
            } else {
                "${hour.toInt()}:00"
            }
        }
        else -> {
            "00:01"
        }
    }
}

/**
 * Turns an "HH:mm" string into a 12-hour clock hour: "0:30" gives 12, "15:00" gives 3, "12:00"
 * stays 12. An empty string gives 1.
 */
fun getTwelveHourFormat(timeS: String): Int {
    if (timeS == "")
        return 1

    val time = timeS.split(":")
    return when (time[0].toInt()) {
        0 -> {
            12
        }
        in 13..23 -> {
            time[0].toInt() - 12
        }
        else -> {
            time[0].toInt()
        }
    }
}

/**
 * Returns the 24-hour hour part of "HH:mm"; an empty string gives 1, which matches
 * getTwelveHourFormat.
 */
fun getHour(timeS: String): Int {
    if (timeS == "")
        return 1

    val time = timeS.split(":")
    return time[0].toInt()
}

/**
 * Hours 12 to 23 count as PM and 0 to 11 as AM; an empty string defaults to "AM".
 */
fun getHourType(timeS: String): String {
    if (timeS == "")
        return "AM"

    val time = timeS.split(":")
    return if (time[0].toInt() >= 12) "PM" else "AM"
}

/**
 * Integer version of convertTime12To24: "12 AM" gives 0, "12 PM" gives 12, "11 PM" gives 23. An
 * unknown suffix gives 0.
 */
fun convertHour12To24(s: String): Int {
    val time = s.split(" ")
    return when {
        time.get(1) == "AM" -> {
            if (time.get(0).toInt() == 12) {
                0
            } else {
                time.get(0).toInt()
            }
        }
        time.get(1) == "PM" -> {
            if (time.get(0).toInt() in 1..11) {
                time.get(0).toInt() + 12
            } else {
                time.get(0).toInt()
            }
        }
        else -> {
            0 // 12:00 AM
        }
    }
}

/**
 * A null context makes the !! throw; the catch prints the stack trace and the function returns an
 * empty string.
 */
fun getDeviceInfo(context: Context?, device: Constants.Device): String {
    try {
        when (device) {
            Constants.Device.DEVICE_TYPE -> {
                // Both checks must pass: a large screen layout alone, or a 7-inch diagonal alone,
                // still reports "mobile".
                return if (isTablet(context!!) && isSevenInchesOrMore(context)) {
                    "tablet"
                } else {
                    "mobile"
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

private fun isSevenInchesOrMore(context: Context): Boolean {
    return try {
        val dm: DisplayMetrics = context.resources.displayMetrics
        // Uses the physical dpi per axis. For example, 1200x1920 pixels at 213 dpi is about 5.6 by
        // 9.0 inches, a diagonal of about 10.6, so it passes.
        val heightInches: Float = dm.heightPixels / dm.ydpi
        val widthInches: Float = dm.widthPixels / dm.xdpi
        val diagonalInches: Double =
            sqrt((heightInches * heightInches + widthInches * widthInches).toDouble())
        diagonalInches >= 7.0
    } catch (e: java.lang.Exception) {
        false
    }
}

private fun isTablet(context: Context): Boolean {
    // Infix and binds tighter than >=, so the masked size bits are compared, and both LARGE and
    // XLARGE pass.
    return context.resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

/**
 * Measures the touch relative to the view centre and rotates atan2 by a quarter turn, so 0 is
 * straight up and values grow clockwise because screen y grows downward. On a 200x200 view,
 * (200,100) gives 90 and (0,100) gives 270. Negative results are shifted by degrees, so (0,0)
 * gives -45 and then 315 with degrees = 360.
 */
fun touchPointToAngle(width: Float, height: Float, xPoint: Float, yPoint: Float, degrees: Float): Double {
    val x: Double = (xPoint - 0.5f * width).toDouble()
    val y: Double =
        (yPoint - 0.5f * height).toDouble()
    var angle: Double = Math.toDegrees(atan2(y, x) + 0.5 * Math.PI)
    if (angle < 0) {
        angle += degrees
    }
    return angle // angle == 0 is top
}

fun saveShared(context: Context, key_name: String, value: String) {
    // The settings helpers all use the "Settings" file; apply writes asynchronously, so the value
    // is readable in memory at once but may not be on disk yet.
    val sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    val editor = sp.edit()
    editor.putString(key_name, value)
    editor.apply()
}

fun getSharedValue(context: Context, key_name: String): String? {
    val sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    // A missing key returns an empty string, not null.
    return sp.getString(key_name, "")
}

fun removeShared(context: Context, key_name: String) {
    val sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    sp.edit().remove(key_name).apply()
}

/**
 * Opens the system screen where the user grants this package permission to schedule exact alarms;
 * the package: URI limits the screen to this app.
 */
fun openAlarmSettings(context: Context) {
    val intent = Intent().apply {
       action = android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
       data = Uri.fromParts("package", context.packageName, null)
   }
    context.startActivity(intent)
}

fun saveSharedPreference(context: Context, key: String, value: String) {
    // Writes to the "shared" file, so getSharedValue and removeShared, which use "Settings", do
    // not see these values.
    val sharedPreferences = context.getSharedPreferences("shared", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putString(key, value)
    editor.apply() // Guardar de forma asíncrona
}

/*
 * Calls the request helper directly against Constants.API_BASE_URL and checks the status code and
 * JSON handed to its callback. TestSupport.api is touched before each test in startApi. The
 * assertions read the captured values right after request returns, so they rely on the callback
 * having run by then. The last test only checks that parsed User and BetterStat objects serialize
 * with Java serialization.
 */
package misatro.bibletriviagame

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import misatro.bibletriviagame.model.BetterStat
import misatro.bibletriviagame.model.User
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.encodeKey
import misatro.bibletriviagame.utils.request
import misatro.bibletriviagame.utils.request.BodyRequest
import misatro.bibletriviagame.utils.request.HeaderRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(AndroidJUnit4::class)
class RequestTest {
    /**
     * Every call here sends a JSON content type and Basic authorization built by encodeKey.
     */
    private val headers = listOf(
        HeaderRequest("Content-Type", "application/json; charset=utf-8"),
        HeaderRequest("Authorization", "Basic ${encodeKey()}")
    )

    @Before
    fun startApi() {
        TestSupport.api
    }

    @Test
    fun okAnswerComesBackWithStatusOkAndItsData() {
        var code = 0
        var json = JSONObject()
        request("GET", headers, null, Constants.API_BASE_URL + Constants.URL_QUESTIONS) { c, j -> code = c; json = j }
        assertEquals(200, code)
        assertEquals("OK", json.getString("Status"))
        // A successful questions call answers 200, Status "OK" and a data array of 20 questions,
        // the length of one run.
        assertEquals(20, json.getJSONArray("data").length())
    }

    @Test
    fun errorStatusComesBackWithStatusError() {
        var code = 0
        var json = JSONObject()
        val body = listOf(BodyRequest("email", "nobody@example.com"), BodyRequest("password", "wrong"))
        request("POST", headers, body, Constants.API_BASE_URL + Constants.URL_LOGIN) { c, j -> code = c; json = j }
        // Wrong credentials on the login URL give a 401 code and Status "ERROR" in the body.
        assertEquals(401, code)
        assertEquals("ERROR", json.getString("Status"))
    }

    @Test
    fun parsedUsersAndStatsCanTravelAsSerializable() {
        val gson = Gson()
        val user = gson.fromJson("""{"userName":"ruth","apiUrl":{"href":"/users/1"}}""", User::class.java)
        val stat = gson.fromJson("""{"resultType":{"code":0,"message":"OK"},"data":[{"userName":"ruth","apiUrl":{"href":"/users/1"}}]}""", BetterStat::class.java)
        // ObjectOutputStream throws NotSerializableException if User, BetterStat or any type held
        // in their fields is not Serializable. The nested apiUrl and data values are filled so
        // those types get written too.
        ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(user); it.writeObject(stat) }
    }
}

package misatro.bibletriviagame

import androidx.test.ext.junit.runners.AndroidJUnit4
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

@RunWith(AndroidJUnit4::class)
class RequestTest {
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
        assertEquals(20, json.getJSONArray("data").length())
    }

    @Test
    fun errorStatusComesBackWithStatusError() {
        var code = 0
        var json = JSONObject()
        val body = listOf(BodyRequest("email", "nobody@example.com"), BodyRequest("password", "wrong"))
        request("POST", headers, body, Constants.API_BASE_URL + Constants.URL_LOGIN) { c, j -> code = c; json = j }
        assertEquals(401, code)
        assertEquals("ERROR", json.getString("Status"))
    }
}

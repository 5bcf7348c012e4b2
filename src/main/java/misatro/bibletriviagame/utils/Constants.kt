/*
 * Holds app-wide constants: an alarm id, the trivia API base address, the key that the Base64
 * header encoders use, endpoint path strings (some with fixed paging and filter query parameters),
 * and an enum that selects what getDeviceInfo reports.
 */
package misatro.bibletriviagame.utils

object Constants {
    const val ALARM_ID = 11256

    /**
     * The trivia API's address; the system property "trivia.api.base.url" points it elsewhere.
     */
    val API_BASE_URL: String
        get() = System.getProperty("trivia.api.base.url") ?: "https://api.trivia-service.example"
    /**
     * encodeKey encodes this value as it is, and encodeUserKey joins it to a user key with a colon
     * before encoding.
     */
    const val SALEM_API_KEY = "YOUR_API_KEY"

    const val URL_LOGIN = "/login"
    const val URL_ACCOUNT = "/Users"
    const val URL_RECOVERY = ""
    const val URL_STATS = "/userstats/"
    const val URL_BEST_STATS = "/UserStats?Page=1&PageSize=25&NextPage=2&PreviousPage=0&FirstPage=1&LastPage=1&byQuestions=true"
    const val URL_QUESTIONS = "/Questions?Page=1&PageSize=20&NextPage=2&PreviousPage=0&FirstPage=1&LastPage=1&difficulty=0&random=True&randomCount=0&allDifficulties=True&fineGrainedDifficulty=0&usedQuestions="
    const val URL_ANSWER = "/answers"

    enum class Device {
        DEVICE_TYPE
    }
}

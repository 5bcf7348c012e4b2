package misatro.bibletriviagame.utils.request

/**
 * One HTTP header that `request` sets on the connection.
 */
data class HeaderRequest(val key: String, val value: String)

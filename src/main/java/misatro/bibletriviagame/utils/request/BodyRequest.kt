package misatro.bibletriviagame.utils.request

/**
 * One field of the JSON body that `request` sends.
 */
data class BodyRequest(val key: String, val value: String)

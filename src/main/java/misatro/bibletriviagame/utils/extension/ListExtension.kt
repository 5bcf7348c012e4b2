package misatro.bibletriviagame.utils.extension

/**
 * Each value becomes its share of the total, e.g. [1, 3] gives [25, 75].
 */
fun List<Float>.toPercent() = this.map { it * 100 / this.sum()

}

package misatro.bibletriviagame.utils.extension

/**
 * Each value becomes its share of the total, e.g. [1, 3] gives [25, 75]; a zero total gives zeros.
 */
fun List<Float>.toPercent() = this.map { if (this.sum() == 0f) 0f else it * 100 / this.sum()

}

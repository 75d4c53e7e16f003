package common

/** A unique marker value, known by its name. */
class Sentinel(private val name: String) {
    override fun toString() = name
}

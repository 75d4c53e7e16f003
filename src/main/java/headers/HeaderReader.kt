package headers

import okhttp3.Headers
import okio.BufferedSource
import java.io.EOFException
import java.util.ArrayList

class HeaderReader (
    val source: BufferedSource
) {
    var headerLimit: Long = 256 * 1024

    /** Reads header lines up to the first empty line. */
    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val result = ArrayList<String>(20)
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break

            // The search starts at index 1 so that a leading colon is not taken as the separator.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                result.add(line.substring(0, index))
                result.add(line.substring(index + 1).trim())
            } else if (line[0] == ':') {
                // Line starts with a colon: the header name is empty.
                result.add("")
                result.add(line.substring(1).trim())
            } else {
                result.add("")
                result.add(line.trim())
            }
        }
        // OkHttp's own constructor from the array: Headers.of rejects the empty names above.
        return Headers::class.java.getDeclaredConstructor(Array<String>::class.java)
            .apply { isAccessible = true }.newInstance(result.toTypedArray())
    }

    @Throws(EOFException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(headerLimit)
        // The limit is shared across all lines, so it caps the whole header block rather than each
        // line.
        headerLimit -= line.length
        return line
    }
}

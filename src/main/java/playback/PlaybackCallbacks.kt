package playback

import callbacks.AyahListener

/**
 * The one listener slot AudioService reports to; the started player screen puts itself here.
 */
object PlaybackCallbacks {
    var listener: AyahListener? = null

    /** The same slot as [listener], under the name MainActivity uses. */
    var ayahListener: AyahListener?
        get() = listener
        set(value) { listener = value }
}

package callbacks

/**
 * Told by AudioService which ayah is playing; surah is null once playback stops.
 */
interface AyahListener {
    fun onAyahChanged(surah: Int?, ayah: Int?)
}

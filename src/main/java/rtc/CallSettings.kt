package rtc

/**
 * The engine settings a call is set up with: the index into CallConfig.videoDimensions to encode
 * at, and the index into CallConfig.mirrorModes for the local and for the remote view.
 */
class CallSettings(
    private val videoDimensionIndex: Int = 2,
    private val localMirrorMode: Int = 0,
    private val remoteMirrorMode: Int = 0,
) {
    fun videoDimensionIndex() = videoDimensionIndex

    fun localMirrorMode() = localMirrorMode

    fun remoteMirrorMode() = remoteMirrorMode
}

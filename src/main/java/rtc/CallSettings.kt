package rtc

/**
 * The video settings of the call engine: an index into CallVideoConfig.videoDimensions for the
 * encoder size, and indexes into CallVideoConfig.mirrorModes for the local and the remote view.
 */
class CallSettings(private val videoDimension: Int = 2,
                   private val localMirror: Int = 0,
                   private val remoteMirror: Int = 0) {

    /**
     * Default 2 picks the third entry of videoDimensions; both mirror modes default to index 0.
     */
    fun videoDimensionIndex() = videoDimension

    fun localMirrorMode() = localMirror

    fun remoteMirrorMode() = remoteMirror
}

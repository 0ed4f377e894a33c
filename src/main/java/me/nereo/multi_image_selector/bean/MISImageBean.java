package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

/**
 * One image or video shown by the image browser and the preview: where it is (a local path or a
 * URL), its cover for a video, and its selection state in the picker.
 */
public class MISImageBean implements Serializable {

    /** Local path or URL of the image, or of the video. */
    public String path;
    /** URL of the small image already shown in the list, so the browser can skip loading it twice. */
    public String thumbnailUrl;
    /** Selected in the picker. */
    public boolean selected;
    /**
     * True when path points to a video; coverUrl then holds its cover.
     */
    public boolean isVideo;
    /** Cover image of a video. */
    public String coverUrl;
    /** When it was selected, in ms: the selection is ordered by it. */
    public long selectTime;
    /** Id of the message or profile media it comes from. */
    public long id;
    /** Shown blurred until the user is VIP. */
    public boolean locked;
    /**
     * Pixel size of the image, left at 0 until something sets it.
     */
    public int width;
    public int height;
}

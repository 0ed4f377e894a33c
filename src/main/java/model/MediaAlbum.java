package model;

/**
 * One folder of images in the picker: its path, how many images it holds and the image shown as
 * its cover.
 */
public class MediaAlbum {

    /**
     * All fields are final; a changed folder needs a new instance.
     */
    private final String path;
    private final int imageCount;
    private final String coverPath;

    public MediaAlbum(String path, int imageCount, String coverPath) {
        this.path = path;
        this.imageCount = imageCount;
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getCoverPath() {
        return coverPath;
    }
}

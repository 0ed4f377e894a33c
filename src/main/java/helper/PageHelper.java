package helper;

/**
 * A helper that a page keeps for its lifetime; the page releases each of its helpers when it is
 * destroyed, and a helper frees what it holds in onRelease.
 */
public class PageHelper {

    /**
     * Releases the helper; a null helper is skipped.
     */
    public static void release(PageHelper helper) {
        if (helper != null) {
            helper.onRelease();
        }
    }

    protected void onRelease() {
    }
}

package rom;

/**
 * Smartisan OS: its version is in ro.smartisan.version.
 */
public class SeventhRomChecker extends RomChecker {

    public SeventhRomChecker() {
        // One key decides the match and also gives the version.
        super("ro.smartisan.version");
    }
}

package rom;

/**
 * One UI (Samsung): its version is in ro.build.version.oneui.
 */
public class FifthRomChecker extends RomChecker {

    public FifthRomChecker() {
        // One key decides the match and also gives the version.
        super("ro.build.version.oneui");
    }
}

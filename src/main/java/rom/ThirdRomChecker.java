package rom;

/**
 * ColorOS (Oppo): its version is in ro.build.version.opporom.
 */
public class ThirdRomChecker extends RomChecker {

    public ThirdRomChecker() {
        // One key decides the match and also gives the version.
        super("ro.build.version.opporom");
    }
}

package rom;

/**
 * EMUI (Huawei, Honor): its version is in ro.build.version.emui.
 */
public class SecondRomChecker extends RomChecker {

    public SecondRomChecker() {
        // The same key serves both matches() and getVersion() here.
        super("ro.build.version.emui");
    }
}

package rom;

/**
 * MIUI (Xiaomi): its version is in ro.miui.ui.version.name.
 */
public class FirstRomChecker extends RomChecker {

    public FirstRomChecker() {
        // One key decides the match and also gives the version.
        super("ro.miui.ui.version.name");
    }
}

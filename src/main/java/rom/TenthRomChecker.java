package rom;

/**
 * Amigo OS (Gionee): its version is in ro.gn.sv.version.
 */
public class TenthRomChecker extends RomChecker {

    public TenthRomChecker() {
        // The same key serves both matches() and getVersion() here.
        super("ro.gn.sv.version");
    }
}

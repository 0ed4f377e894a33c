package rom;

/**
 * OxygenOS (OnePlus): its version is in ro.oxygen.version.
 */
public class SixthRomChecker extends RomChecker {

    public SixthRomChecker() {
        // This key both identifies the ROM and carries its version.
        super("ro.oxygen.version");
    }
}

package rom;

/**
 * ZUI (Lenovo): its version is in ro.com.zui.version.
 */
public class NinthRomChecker extends RomChecker {

    public NinthRomChecker() {
        // This key both identifies the ROM and carries its version.
        super("ro.com.zui.version");
    }
}

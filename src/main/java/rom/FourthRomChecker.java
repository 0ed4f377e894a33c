package rom;

/**
 * Funtouch OS (Vivo): its version is in ro.vivo.os.version.
 */
public class FourthRomChecker extends RomChecker {

    public FourthRomChecker() {
        // This key both identifies the ROM and carries its version.
        super("ro.vivo.os.version");
    }
}

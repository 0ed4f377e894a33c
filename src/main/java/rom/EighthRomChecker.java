package rom;

/**
 * EUI (LeEco): its version is in ro.letv.release.version.
 */
public class EighthRomChecker extends RomChecker {

    public EighthRomChecker() {
        // The same key serves both matches() and getVersion() here.
        super("ro.letv.release.version");
    }
}

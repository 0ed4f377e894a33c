package rom;

/**
 * YunOS: its version is in ro.yunos.version.
 */
public class EleventhRomChecker extends RomChecker {

    public EleventhRomChecker() {
        // The same key serves both matches() and getVersion() here.
        super("ro.yunos.version");
    }
}

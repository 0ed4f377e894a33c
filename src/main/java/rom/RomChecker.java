package rom;

import java.io.IOException;

import app.time.BuildProperties;
import app.time.DeviceInfo;

/**
 * Recognises one vendor ROM by a build property only that ROM sets, and reads its version from the
 * same property.
 */
public abstract class RomChecker {

    private final String versionKey;

    /**
     * Subclasses pass the one build property that identifies the ROM and holds its version.
     */
    protected RomChecker(String versionKey) {
        this.versionKey = versionKey;
    }

    /**
     * True when any build property key contains the ROM's version key.
     */
    public boolean matches() {
        return DeviceInfo.containsProcessLine(versionKey);
    }

    /**
     * The value of the ROM's version property, or null when it cannot be read.
     */
    public String getVersion() {
        // The properties are loaded again on each call; a failed read gives null instead of
        // throwing.
        try {
            return BuildProperties.load().getProperty(versionKey);
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Reads the system partition's build.prop into a Properties table each time load() is called, and
 * answers lookups from that snapshot. Read errors surface as an IOException from load().
 */
package app.time;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        File buildProp = new File(Environment.getRootDirectory(), "build.prop");
        properties.load(new FileInputStream(buildProp));
    }

    public static BuildProperties load() throws IOException {
        return new BuildProperties();
    }

    /**
     * Returns null for a key that is absent from the file.
     */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public Set<Object> getKeys() {
        return properties.keySet();
    }
}

/*
 * Reports OS and ROM version strings and probes device build properties. getRomVersion walks a
 * fixed, ordered list of ROM checkers, which the static initializer builds once. It returns the
 * version from the first checker that matches and falls back to the platform's display build
 * string. containsProcessLine searches the property keys loaded through BuildProperties.
 */
package app.time;

import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rom.EighthRomChecker;
import rom.EleventhRomChecker;
import rom.FifthRomChecker;
import rom.FirstRomChecker;
import rom.FourthRomChecker;
import rom.NinthRomChecker;
import rom.RomChecker;
import rom.SecondRomChecker;
import rom.SeventhRomChecker;
import rom.SixthRomChecker;
import rom.TenthRomChecker;
import rom.ThirdRomChecker;

public class DeviceInfo {

    /**
     * Order matters: getRomVersion stops at the first checker whose matches() is true, so an
     * earlier checker wins when several would match.
     */
    static List<RomChecker> checkers = new ArrayList<>();
    static {
        checkers.add(new FirstRomChecker());
        checkers.add(new SecondRomChecker());
        checkers.add(new ThirdRomChecker());
        checkers.add(new FourthRomChecker());
        checkers.add(new FifthRomChecker());
        checkers.add(new SixthRomChecker());
        checkers.add(new SeventhRomChecker());
        checkers.add(new EighthRomChecker());
        checkers.add(new NinthRomChecker());
        checkers.add(new TenthRomChecker());
        checkers.add(new EleventhRomChecker());
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        for (RomChecker checker : checkers) {
            if (checker.matches()) {
                return checker.getVersion();
            }
        }
        return Build.DISPLAY;
    }

    /**
     * Matches a substring of the keys only, not of their values; a failure to load with
     * IOException gives false.
     */
    public static boolean containsProcessLine(String lineStr) {
        try {
            for (Object key : BuildProperties.load().getKeys()) {
                if (key.toString().contains(lineStr)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

}

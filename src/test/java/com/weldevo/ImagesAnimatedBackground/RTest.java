/*
 * Packages the app's manifest and resources with aapt, dumps the resulting resource table, and
 * requires every public field of each nested class of R to appear there under the same id, type
 * name and entry name. Each external command must exit with status zero, or the test fails and
 * shows that command's output.
 */
package com.weldevo.ImagesAnimatedBackground;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    private static String run(String... command) throws Exception {
        // Merging stderr into stdout sends every message into one stream, and reading it to its
        // end before waitFor keeps a full pipe from stalling the process.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void everyIdNamesAPackagedResource() throws Exception {
        // aapt writes its output under target, which may not exist yet.
        new java.io.File("target").mkdirs();
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/resources.ap_");
        String dump = run("aapt", "dump", "resources", "target/resources.ap_");
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Ids are padded to eight hex digits, so value 0x7f010002 in class drawable, field
                // bg gives "0x7f010002 com.weldevo.ImagesAnimatedBackground:drawable/bg:".
                String entry = String.format("0x%08x com.weldevo.ImagesAnimatedBackground:%s/%s:",
                        field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(entry, dump.contains(entry));
            }
        }
    }
}

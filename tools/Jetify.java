import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Build step: rewrites, in place, the AARs of a folder that are built on android.support to
 * androidx (args: folder, then the file name prefixes of those AARs).
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        for (File aar : aars) {
            for (int i = 1; i < args.length; i++) {
                if (aar.getName().startsWith(args[i])) {
                    File out = new File(aar.getParentFile(), aar.getName() + ".jetified");
                    processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
                    Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}

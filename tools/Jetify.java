import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * Rewrites support-library AARs onto androidx in place, with Jetifier's processor (run by the build as a source file).
 * java -cp JETIFIER_CLASSPATH Jetify.java AAR_DIR NAME[,NAME...]
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        for (String name : args[1].split(",")) {
            File in = new File(args[0], name);
            File out = new File(args[0], name + ".jetified");
            processor.transform2(Set.of(new FileMapping(in, out)), true, false);
            if (out.exists() && !in.delete() | !out.renameTo(in)) {
                throw new IllegalStateException("could not replace " + in);
            }
        }
    }
}

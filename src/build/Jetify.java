/*
 * Collects every .jar and .aar directly inside the input directory, pairs each with a same-named
 * file in the output directory, and hands the set to the Jetifier processor built from its default
 * config. The processor runs forward, falls back when a type is missing, and also copies libraries
 * it leaves unchanged.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** java Jetify.java IN_DIR OUT_DIR: rewrites android.support.* references to androidx.* in every jar/aar of IN_DIR. */
public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]), out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        File[] list = in.listFiles((d, n) -> n.endsWith(".jar") || n.endsWith(".aar"));
        // listFiles gives null when IN_DIR is not a readable directory; the run then ends, leaving
        // only the empty OUT_DIR.
        if (list == null) return;
        for (File f : list) files.add(new FileMapping(f, new File(out, f.getName())));
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false /* reversedMode */, false /* rewritingSupportLib */, true /* useFallbackIfTypeIsMissing */,
                false /* allowAmbiguousPackages */, false /* stripSignatures */, null /* dataBindingVersion */);
        p.transform2(files, true /* copyUnmodifiedLibsAlso */, false /* skipLibsWithAndroidXReferences */);
    }
}

// Build tool (run by tools/android-res.sh with `java`, ASM on the class path): does what Gradle's Jetifier does
// for AARs still compiled against the old support library (SmartRefreshLayout 2.1.0): unpacks a jar's classes
// into a folder with each android.support name that AndroidX replaced rewritten to the AndroidX class.
// usage: java -cp ASM_JARS tools/Jetify.java OUT_DIR JAR...
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Each jar named after the output folder is read entry by entry, and every entry that is not a
 * directory is written under the output folder at its own relative path. Class files pass through
 * an ASM ClassRemapper whose remapper rewrites internal names using the prefix table in MAP. All
 * other entries are copied unchanged. A later jar overwrites any same-named file written by an
 * earlier one, because Files.write truncates existing files.
 */
public class Jetify {
    /**
     * The keys are plain string prefixes, so keys without a trailing slash also catch longer names
     * and inner classes. For example, "android/support/v4/view/NestedScrollingChild" becomes
     * "androidx/core/view/NestedScrollingChild", and
     * "android/support/v7/widget/RecyclerView$Adapter" keeps its "$Adapter" suffix. Insertion
     * order decides which key is tried first.
     */
    static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        MAP.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        MAP.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        MAP.put("android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling");
        MAP.put("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // ClassRemapper calls this for internal (slash-separated) names; the first key
                // that prefixes the name wins, and only that prefix is swapped.
                for (Map.Entry<String, String> e : MAP.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names matching no key, including unlisted android/support classes, stay as they
                // are.
                return name;
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (ZipFile zip = new ZipFile(args[i])) {
                for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                    ZipEntry entry = en.nextElement();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    byte[] data;
                    try (InputStream in = zip.getInputStream(entry)) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        in.transferTo(buf);
                        data = buf.toByteArray();
                    }
                    if (entry.getName().endsWith(".class")) {
                        // Flags 0 mean nothing is recomputed; stack sizes and frames are written
                        // as the remapping visitor passes them on from the input.
                        ClassWriter writer = new ClassWriter(0);
                        new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                        data = writer.toByteArray();
                    }
                    Path target = out.resolve(entry.getName());
                    // Entry names may contain subfolders, so parents are created first.
                    Files.createDirectories(target.getParent());
                    Files.write(target, data);
                }
            }
        }
    }
}

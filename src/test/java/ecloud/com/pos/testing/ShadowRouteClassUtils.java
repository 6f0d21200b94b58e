/*
 * Replaces ARouter's lookup of the class names in a package with a scan of the test class path.
 * Each directory or jar that the class loader reports for the package path is listed. The .class
 * files directly inside it become fully qualified names, and subpackages are not entered.
 */
package ecloud.com.pos.testing;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stands in for ARouter's scan of the APK's dex files, which Robolectric has not: lists the
 * classes of the package that are on the test class path.
 */
@Implements(ClassUtils.class)
public class ShadowRouteClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources returns every class path root that contains the package folder, so both
        // build directories and jars can contribute.
        Enumeration<URL> urls = ShadowRouteClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles gives null when the path is not a readable directory; that root is
                // skipped.
                if (files == null) continue;
                for (File f : files) {
                    if (f.getName().endsWith(".class")) {
                        // Cuts the six characters of ".class", so Foo.class becomes
                        // packageName.Foo.
                        names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // For a path of a/b, a/b/C.class is kept, but a/b/c/D.class has another slash
                    // after the prefix and is left out.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // The HashSet keeps one copy of a class that appears under two roots.
        return names;
    }
}

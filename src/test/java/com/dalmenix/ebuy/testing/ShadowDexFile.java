package com.dalmenix.ebuy.testing;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On the JVM there is no dex file to scan: ARouter.init() (ClassUtils.getFileNameByPackageName) opens
 * the app's "dex" with new DexFile(sourceDir) and reads entries(). This shadow answers entries() with the
 * classes of ARouter's route package found on the test class path (the app's generated ARouter$$Root$$app,
 * ARouter$$Providers$$app, ... and arouter-api's own ARouter$$Root$$arouterapi), so init() loads every
 * route, provider and interceptor exactly as it does on a device.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    public static final String ROUTE_PACKAGE = "com.alibaba.android.arouter.routes";

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classesIn(ROUTE_PACKAGE));
    }

    public static Set<String> classesIn(String pkg) {
        String dir = pkg.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles((d, n) -> n.endsWith(".class"));
                    if (files != null) {
                        for (File f : files) {
                            names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String n = e.nextElement().getName();
                            if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                                names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}

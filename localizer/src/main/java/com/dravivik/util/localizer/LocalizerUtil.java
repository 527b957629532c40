/*
 * Provides a lazily created shared instance and lists the JVM's available locales that have a
 * properties file for a given bundle base name on a class's class loader.
 */
package com.dravivik.util.localizer;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LocalizerUtil {
    private static LocalizerUtil INSTANCE;

    public static LocalizerUtil getInstance() {
        LocalizerUtil instance = INSTANCE;
        if (instance == null) {
            synchronized (LocalizerUtil.class) {
                instance = INSTANCE;
                if (instance == null) INSTANCE = (instance = new LocalizerUtil());
            }
        }
        return instance;
    }

    protected LocalizerUtil() {}

    public List<Locale> enumerateAvailableLocales(Class clazz)
            throws IOException {
        // Uses the class's fully qualified name as the base name.
        return enumerateAvailableLocales(clazz, clazz.getName());
    }

    public List<Locale> enumerateAvailableLocales(Class clazz, String baseName)
            throws IOException {
        List<Locale> localeList = new LinkedList<Locale>();
        // Example: base name com.x.Messages with locale fr_CA gives
        // com/x/Messages_fr_CA.properties, while the root locale, whose string is empty, gives
        // com/x/Messages.properties.
        final String prefix = baseName.replace('.', '/');
        final String suffix = ".properties";
        ClassLoader loader = clazz.getClassLoader();
        URL url;
        String path;
        String localeString;
        for (Locale locale : Locale.getAvailableLocales()) {
            localeString = locale.toString();
            if (localeString.length() > 0) path = prefix + "_" + localeString + suffix;
            else path = prefix + localeString + suffix;
            url = loader.getResource(path);
            // Only existence is checked; the file is not opened or parsed.
            if (url != null) localeList.add(locale);
        }
        return localeList;
    }
}

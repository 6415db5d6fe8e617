/*
 * Stand-in for the com.nokia.example.utils localisation helper, which no registry serves: the
 * texts for one locale, read from /l10n/<locale>.txt (one key=value a line).
 */
package com.nokia.example.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class L10nResources {

    private final Hashtable strings = new Hashtable();

    private L10nResources(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        StringBuffer line = new StringBuffer();
        int c;
        do {
            c = reader.read();
            if (c == -1 || c == '\n') {
                int eq = line.toString().indexOf('=');
                if (eq > 0) {
                    strings.put(line.toString().substring(0, eq).trim(), line.toString().substring(eq + 1).trim());
                }
                line.setLength(0);
            } else if (c != '\r') {
                line.append((char) c);
            }
        } while (c != -1);
        reader.close();
    }

    /** null means the phone's locale; a locale without a strings file falls back to "en". */
    public static L10nResources getL10nResources(String locale) {
        if (locale == null) {
            locale = System.getProperty("microedition.locale");
        }
        InputStream in = locale == null ? null : L10nResources.class.getResourceAsStream("/l10n/" + locale + ".txt");
        if (in == null) {
            in = L10nResources.class.getResourceAsStream("/l10n/en.txt");
        }
        try {
            return new L10nResources(in);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** The text for key, or the key itself where the strings file lacks it. */
    public String getString(String key) {
        String value = (String) strings.get(key);
        return value == null ? key : value;
    }
}

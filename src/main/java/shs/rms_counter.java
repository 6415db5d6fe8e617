package shs;

import com.nokia.example.utils.RecordStoreUtils;

/**
 * Text values kept in the record store under their key, so that they survive a restart.
 */
public class rms_counter {

    /** The text stored under key, or null where there is none. */
    public static String Get(String key) {
        byte[] data = RecordStoreUtils.load(key);
        return data == null ? null : new String(data);
    }

    public static void Set(String key, String value) {
        RecordStoreUtils.save(key, value.getBytes());
    }
}

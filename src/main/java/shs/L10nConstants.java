package shs;

/**
* A list of constants used as keys for storing/retrieving strings.
* There are two reasons for storing Strings as constants.
* 1. It helps at compile time
* 2. It is seamless way to localize the application for other languages.
*/

public class L10nConstants {
    /**
    * Keys for the localization properties file.
    */
    public class keys {
        public static final String APP_NAME = "Speed Shooter";
        //base
        public static final String EXIT = "CMD_EXIT";
        /**
         * Lookups go by the string value: renaming a constant changes nothing, but changing its
         * value changes which entry is read.
         */
        public static final String TEST = "CMD_TEST";
        public static final String RATE_ME_TITLE = "RATE_ME_TITLE";
        public static final String RATE_ME_MESSAGE = "RATE_ME_MESSAGE";
        public static final String RATE_ME_NOW = "RATE_ME_NOW";
        public static final String RATE_ME_LATER = "RATE_ME_LATER";
        public static final String RATE_ME_CANCEL = "RATE_ME_CANCEL";
        public static final String RATE_ERROR_TITLE = "RATE_ERROR_TITLE";
        public static final String RATE_ERROR_MESSAGE = "RATE_ERROR_MESSAGE";
          // and others custom strings....
        public static final String EXAMPLE_LABEL = "LABEL";
        public static final String EXAMPLE_CONTENT = "CONTENT";
    }

    /**
    * Locale identifiers.
    */
    public class locales {
        /**
         * Only one locale identifier is defined.
         */
        public static final String EN_US = "en";
    }

}

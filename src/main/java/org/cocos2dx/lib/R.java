package org.cocos2dx.lib;

/**
 * Wrapper class for the application's resources.
 */
public final class R {
    private R() {} // Prevent instantiation

    public static final class string {
        private string() {} // Prevent instantiation

        public static final int search = 0x7f090020;
        public static final int go = 0x7f090019;
        public static final int next = 0x7f09001e;
        public static final int send = 0x7f090021;
        public static final int done = 0x7f090015;
    }
}

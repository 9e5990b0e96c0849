/*
 * Replacement for ZBar's Android binding (net.sourceforge.zbar), whose served builds are native
 * libraries that load on no JVM here: the configuration names the app sets.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}

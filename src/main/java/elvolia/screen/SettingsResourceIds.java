/*
 * Two more resource ids, under prefix 0x7f05, entries 0 and 1.
 */
package elvolia.screen;

public final class SettingsResourceIds {
    public static final int settings = 0x7f050000;
    public static final int settings_sound = 0x7f050001;

}

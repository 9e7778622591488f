/*
 * Layout resource identifiers passed to inflation; values must match the packaged ids.
 */
package elvolia.screen;

public final class LayoutRes {
    public static final int background = 2130903040;
    public static final int connect = 2130903041;
    public static final int dialog_color_picker = 2130903042;
    public static final int edit_battery = 2130903043;
    public static final int edit_date_time = 2130903044;
    public static final int edit_help = 2130903045;
    public static final int edit_slider = 2130903046;
    public static final int editor = 2130903047;
    public static final int gesture = 2130903048;
    /**
     * Inflated by the gesture lock handler and cast straight to GestureOverlayView, so its root
     * element must be that type.
     */
    public static final int gesture_overlay = 2130903049;
    public static final int locker = 2130903050;
    public static final int main_page = 2130903051;
    /**
     * Inflated into the lock root as its last child, and it must contain a view with id root for
     * PasscodeView.
     */
    public static final int passcode = 2130903052;
    public static final int password = 2130903053;
    public static final int preference_color_widget = 2130903054;
    public static final int promotion_banner = 2130903055;
    public static final int promotion_item = 2130903056;
    public static final int slider_preference_dialog = 2130903057;
}

/*
 * Names a set of Android int resource ids as compile-time constants. All 83 values share the
 * prefix 0x7f07, and their low 16 bits cover 0x0000 to 0x0052 exactly once each, so no two names
 * share an id and every slot in that range is taken. Fields are ordered by name rather than by
 * value.
 */
package elvolia.screen;

/**
 * Each field is a static final int set to a constant, so javac copies its value into every class
 * that reads it; changing a value here does not reach those classes until they are recompiled too.
 * Values use Android's packed id form 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry
 * index.
 */
public final class ResourceIds {
    /**
     * Worked split: 0x7f070028 is package 0x7f, type 0x07 and entry 0x0028, which is 40.
     */
    public static final int accept = 0x7f070028;
    public static final int add_password = 0x7f07000f;
    public static final int app_name = 0x7f070001;
    /**
     * Name order and id order differ: this field holds entry 0x2d and the next one holds 0x2c, so
     * a value cannot be inferred from its neighbours.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f07002d;
    public static final int auth_google_play_services_client_google_display_name = 0x7f07002c;
    /**
     * The three cast ids take consecutive entries 0x30 to 0x32, though listed by name as
     * connected, connecting, disconnect.
     */
    public static final int cast_notification_connected_message = 0x7f070031;
    public static final int cast_notification_connecting_message = 0x7f070030;
    public static final int cast_notification_disconnect = 0x7f070032;
    public static final int change_background = 0x7f070016;
    public static final int change_gesture = 0x7f07000e;
    public static final int change_password = 0x7f070010;
    /**
     * Largest entry, 0x0052 or 82. With entries 0 through 82 all in use, any further id of this
     * type needs an entry of 0x0053 or more to stay distinct.
     */
    public static final int com_crashlytics_android_build_id = 0x7f070052;
    public static final int common_android_wear_notification_needs_update_text = 0x7f070035;
    public static final int common_android_wear_update_text = 0x7f070042;
    public static final int common_android_wear_update_title = 0x7f070040;
    public static final int common_google_play_services_api_unavailable_text = 0x7f07004e;
    public static final int common_google_play_services_enable_button = 0x7f07003e;
    public static final int common_google_play_services_enable_text = 0x7f07003d;
    public static final int common_google_play_services_enable_title = 0x7f07003c;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f070037;
    public static final int common_google_play_services_install_button = 0x7f07003b;
    public static final int common_google_play_services_install_text_phone = 0x7f070039;
    public static final int common_google_play_services_install_text_tablet = 0x7f07003a;
    public static final int common_google_play_services_install_title = 0x7f070038;
    public static final int common_google_play_services_invalid_account_text = 0x7f070048;
    public static final int common_google_play_services_invalid_account_title = 0x7f070047;
    public static final int common_google_play_services_needs_enabling_title = 0x7f070036;
    public static final int common_google_play_services_network_error_text = 0x7f070046;
    public static final int common_google_play_services_network_error_title = 0x7f070045;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f070034;
    public static final int common_google_play_services_notification_ticker = 0x7f070033;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f070050;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f07004f;
    public static final int common_google_play_services_unknown_issue = 0x7f070049;
    public static final int common_google_play_services_unsupported_text = 0x7f07004b;
    public static final int common_google_play_services_unsupported_title = 0x7f07004a;
    public static final int common_google_play_services_update_button = 0x7f07004c;
    public static final int common_google_play_services_update_text = 0x7f070041;
    public static final int common_google_play_services_update_title = 0x7f07003f;
    public static final int common_google_play_services_updating_text = 0x7f070044;
    public static final int common_google_play_services_updating_title = 0x7f070043;
    public static final int common_open_on_phone = 0x7f07004d;
    public static final int common_signin_button_text = 0x7f07002e;
    public static final int common_signin_button_text_long = 0x7f07002f;
    public static final int connect = 0x7f070025;
    public static final int create_calendar_message = 0x7f07002b;
    public static final int create_calendar_title = 0x7f07002a;
    public static final int date_color = 0x7f070020;
    public static final int decline = 0x7f070029;
    public static final int default_lock_delay = 0x7f070009;
    public static final int default_slider_message_gesture = 0x7f070024;
    public static final int default_slider_message_slide = 0x7f070023;
    public static final int default_unlock_animation = 0x7f07000a;
    public static final int enable_gesture = 0x7f07000d;
    public static final int enable_locker = 0x7f07000b;
    public static final int enable_sound = 0x7f070018;
    public static final int error_sound = 0x7f07001b;
    public static final int feedback_email = 0x7f070002;
    public static final int gesture_color = 0x7f070014;
    public static final int keypad_icon = 0x7f070011;
    public static final int keypad_icon_summary_off = 0x7f070013;
    public static final int keypad_icon_summary_on = 0x7f070012;
    public static final int lock_sound = 0x7f070019;
    /**
     * The two sound key ids sit at adjacent entries 0x07 and 0x08, apart from lock_sound at 0x19
     * and unlock_sound at 0x1a.
     */
    public static final int lock_sound_key = 0x7f070007;
    public static final int locker = 0x7f070004;
    public static final int multiprocess_preferences_authority = 0x7f070006;
    public static final int overlay_service = 0x7f070003;
    /**
     * Smallest entry, 0x0000, the first slot of the type.
     */
    public static final int press_color_to_apply = 0x7f070000;
    public static final int preview = 0x7f07000c;
    public static final int share_message = 0x7f070005;
    public static final int show_gesture = 0x7f070015;
    public static final int slider_color = 0x7f070022;
    public static final int slider_message = 0x7f070021;
    public static final int sound_settings = 0x7f070017;
    public static final int store_picture_message = 0x7f070027;
    public static final int store_picture_title = 0x7f070026;
    public static final int tds = 0x7f07001d;
    public static final int time_color = 0x7f07001f;
    public static final int time_format = 0x7f07001e;
    public static final int unlock_animation = 0x7f07001c;
    public static final int unlock_sound = 0x7f07001a;
    public static final int unlock_sound_key = 0x7f070008;
    public static final int wallet_buy_button_place_holder = 0x7f070051;

}

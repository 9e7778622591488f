package qlocker.common.utils;

import android.net.Uri;

/**
 * Turns a stored sound setting into the uri to play: null (never set) gives the event's default
 * sound, "" (silence, as RingtonePreference stores it) gives null.
 */
public final class SoundPreference {
    static final Uri DEFAULT_LOCK = Uri.parse("file:///system/media/audio/ui/Lock.ogg");
    static final Uri DEFAULT_UNLOCK = Uri.parse("file:///system/media/audio/ui/Unlock.ogg");
    static final Uri DEFAULT_ERROR = Uri.parse("file:///system/media/audio/ui/KeypressInvalid.ogg");

    public static Uri lockSoundUri(String stored) {
        return toUri(stored, DEFAULT_LOCK);
    }

    public static Uri unlockSoundUri(String stored) {
        return toUri(stored, DEFAULT_UNLOCK);
    }

    public static Uri errorSoundUri(String stored) {
        return toUri(stored, DEFAULT_ERROR);
    }

    private static Uri toUri(String stored, Uri defaultUri) {
        if (stored == null) {
            return defaultUri;
        }
        return stored.isEmpty() ? null : Uri.parse(stored);
    }
}

package qlocker.common.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound at a time. A sound that is still playing when a new one starts, or when the
 * player is released, finishes first and then frees itself.
 */
public final class SoundPlayer implements MediaPlayer.OnCompletionListener {
    private final Context mContext;
    private MediaPlayer mPlayer;

    public SoundPlayer(Context context) {
        mContext = context;
    }

    /**
     * A null uri (silence) plays nothing.
     */
    public void play(Uri uri) {
        if (uri == null) {
            return;
        }
        release();
        mPlayer = MediaPlayer.create(mContext, uri);
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(this);
            mPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        if (mPlayer == player) {
            mPlayer = null;
        }
    }

    public void release() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.release();
        }
        mPlayer = null;
    }
}

/*
 * Keeps at most one MediaPlayer in a field: play creates and starts a player for a raw resource,
 * and release frees it and clears the field, so a second release does nothing.
 */
package com.dalvitix.adarshabanglalipi;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time. Callers release the sound that is playing before they play the next.
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;

    public void play(Context context, int resId) {
        // MediaPlayer.create returns a player that is already prepared, so start can follow at
        // once.
        mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.start();
    }

    // stops and frees the sound that is playing, if any
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

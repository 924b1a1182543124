/*
 * Plays short raw audio resources through one MediaPlayer kept in the instance that getInstance
 * returns. Both play methods start a fresh player only when none is playing, and they release the
 * finished one first. onStopPlayer and onDestoryPlayer stop and free the player, and after that
 * the next play request builds a new one.
 */
package com.dorvefen.reader.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dorvefen.reader.app.App;

public class MediaUtils {

    private AudioManager audioMgr = null;
    private static MediaUtils mInstance;
    private MediaPlayer musicPlayer;

    public MediaUtils() {
        // Reads the current music-stream volume and writes the same value back with
        // FLAG_PLAY_SOUND, so the level itself is unchanged.
        audioMgr = (AudioManager)App.getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamVolumeCurrent = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumeCurrent, AudioManager.FLAG_PLAY_SOUND);
    }

    public static MediaUtils getInstance() {
        if (mInstance == null) {
            mInstance = new MediaUtils();
        }
        return mInstance;
    }

    /**
     * Plays the raw resource once. A request made while something is already playing is ignored
     * rather than queued or restarted; otherwise the finished player is released first.
     */
    public void onPlayerOnlyOne(int raw) {
        if (musicPlayer == null || !musicPlayer.isPlaying()) {
            onDestoryPlayer();
            musicPlayer = MediaPlayer.create(App.getContext(), raw);
            musicPlayer.start();
        }
    }


    public void onPlayerLoop(int resId) {
        if (musicPlayer == null || !musicPlayer.isPlaying()) {
            onDestoryPlayer();
            musicPlayer = MediaPlayer.create(App.getContext(), resId);
            if (!musicPlayer.isPlaying()) {
                musicPlayer.start();
                // After the first full play the listener restarts the player and turns on looping,
                // so later repeats come from looping rather than from this callback.
                musicPlayer.setOnCompletionListener(mediaPlayer -> {
                    musicPlayer.start();
                    musicPlayer.setLooping(true);
                });
            }
        }
    }

    public void onStopPlayer() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.setLooping(false);
            onDestoryPlayer();
        }
    }

    public void onDestoryPlayer() {
        if (musicPlayer != null) {
            musicPlayer.release();
            // Clearing the field makes a repeated call do nothing and lets the next play request
            // create a new player.
            musicPlayer = null;
        }
    }

}

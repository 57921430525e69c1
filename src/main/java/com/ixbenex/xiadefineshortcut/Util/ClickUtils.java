/*
 * Gives click feedback through the Vibrator and AudioManager system services, and plays one audio
 * source through a single static MediaPlayer. playMusic always calls stopPlayMusic before creating
 * a new player, so at most one player is held. stopPlayMusic releases it and clears the field, so
 * calling it again does nothing.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 点击反馈（振动、按键音）和音乐播放
 */
public class ClickUtils {
    private static MediaPlayer sPlayer;

    public static void Click(Context context) {
        // Click vibrates first and then plays the standard key-click sound effect.
        onlyVibrate(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Duration in milliseconds.
            vibrator.vibrate(30);
        }
    }

    // 同时只放一首：先停掉上一首
    public static void playMusic(Context context, String path) {
        stopPlayMusic();
        try {
            sPlayer = new MediaPlayer();
            sPlayer.setDataSource(context, Uri.parse(path));
            // prepare is synchronous, so the calling thread waits until the source is ready. On
            // failure, sPlayer still holds the unstarted player, which the next stopPlayMusic
            // releases.
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopPlayMusic() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}

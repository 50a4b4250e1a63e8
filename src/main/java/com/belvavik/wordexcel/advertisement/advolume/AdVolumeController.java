package com.belvavik.wordexcel.advertisement.advolume;

import android.content.Context;
import android.media.AudioManager;

/**
 * Mutes the media sound while a full-screen ad shows, and gives it back when the ad closes.
 */
public class AdVolumeController {
    private final AudioManager mAudioManager;

    public AdVolumeController(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void onShowAd() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
    }

    public void onCloseAd() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}

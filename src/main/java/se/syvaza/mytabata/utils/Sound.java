/*
 * Plays two short sound effects, a whistle and a beep, through one SoundPool on the music stream.
 * Both sounds are loaded in the constructor, and each play call scales its volume to the current
 * music volume.
 */
package se.syvaza.mytabata.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import se.syvaza.mytabata.R;

public class Sound {

    private SoundPool soundPool;
    private AudioManager audioManager;

    int whistle;
    int beep;

    public Sound(Context context) {
        // maxStreams is 1, so at most one sound plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load is asynchronous, so a play call made before loading finishes produces no sound.
        this.whistle = soundPool.load(context, R.raw.whistle, 1);
        this.beep = soundPool.load(context, R.raw.beep, 1);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void whistle() {
        // The float cast avoids integer division; a volume of 5 out of 15 gives 0.33 on both
        // channels.
        float vol = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(whistle, vol, vol, 1, 0, 1f);
    }

    public void beep() {
        float vol = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(beep, vol, vol, 1, 0, 1f);
    }
}

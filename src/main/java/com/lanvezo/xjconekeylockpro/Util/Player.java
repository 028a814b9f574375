/*
 * Plays a 50 ms beep on the music stream at volume 50 of 100, creating the generator on first use
 * and reusing it afterwards.
 */
package com.lanvezo.xjconekeylockpro.Util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the clock's short tick with one reused ToneGenerator.
 */
public class Player {
    private static final Player ourInstance = new Player();
    private ToneGenerator mToneGenerator;

    public static Player getInstance() {
        return ourInstance;
    }

    private Player() {
    }

    public void playTick(Context context) {
        if (mToneGenerator == null) {
            // The constructor throws a RuntimeException when the audio system cannot supply a
            // generator. This tick is then skipped, and the next call tries again because the
            // field stays null.
            try {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
            } catch (RuntimeException e) {
                return;
            }
        }
        // startTone returns at once, and the tone stops by itself after 50 ms.
        mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
    }
}

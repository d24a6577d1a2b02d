/*
 * Reads text aloud, but only when an accessibility service with touch exploration is on, at the
 * accessibility stream's volume. Each speakTTS call shuts down the previous engine, builds a new
 * TextToSpeech and stores it in mTTS. The text is spoken later, in onTtsInit, once the engine
 * reports its status. The callback reads mTTS when it fires, not the engine it was created with,
 * so it uses whatever engine the latest call stored.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.accessibility.AccessibilityManager;

import java.util.Locale;

public final class TTSHelper {
    /**
     * Holds the TalkBack check so it can be called without a TTSHelper instance.
     */
    public static final Companion Companion = new Companion();
    private TextToSpeech mTTS;

    public static final class Companion {
        private Companion() {
        }

        /**
         * True only when accessibility is enabled and touch exploration is enabled. A null context
         * or a missing AccessibilityManager gives false.
         */
        public final boolean isTalkBackOn(Context context) {
            AccessibilityManager accessibilityManager;
            Object systemService = context == null ? null : context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean talkBackOn = false;
            if (systemService instanceof AccessibilityManager) {
                accessibilityManager = (AccessibilityManager) systemService;
            } else {
                accessibilityManager = null;
            }
            if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                talkBackOn = true;
            }
            return talkBackOn;
        }
    }

    /**
     * The same check as Companion.isTalkBackOn, callable on the class.
     */
    public static boolean isTalkBackOn(Context context) {
        return Companion.isTalkBackOn(context);
    }

    /**
     * Returns 0 for a null context, a missing AudioManager or a RuntimeException while reading the
     * stream.
     */
    private final float getVolume(Context context) {
        AudioManager audioManager;
        float volume = 0.0f;
        Object systemService = context == null ? null : context.getSystemService(Context.AUDIO_SERVICE);
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
        if (audioManager != null) {
            try {
                // The volume is scaled to 0..1, e.g. 6 of 15 gives 0.4. A maximum of 0 leaves 0
                // and avoids the division.
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY);
                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ACCESSIBILITY);
                if (streamMaxVolume > 0) {
                    volume = ((float) streamVolume) / ((float) streamMaxVolume);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return volume;
    }

    /**
     * Sets the device's default locale on each successful init, then speaks the text with the
     * given parameter bundle.
     */
    private static final void onTtsInit(TTSHelper helper, CharSequence text, Bundle params, int status) {
        // Nothing is spoken when the engine fails to initialise.
        if (status != TextToSpeech.ERROR) {
            TextToSpeech textToSpeech = helper.mTTS;
            if (textToSpeech != null) {
                textToSpeech.setLanguage(Locale.getDefault());
            }
            TextToSpeech textToSpeech2 = helper.mTTS;
            if (textToSpeech2 != null) {
                // QUEUE_FLUSH makes this utterance drop anything still queued on this engine.
                textToSpeech2.speak(text, TextToSpeech.QUEUE_FLUSH, params, null);
            }
        }
    }

    /**
     * Does nothing when touch exploration is off or the context is null.
     */
    public final void speakTTS(Context context, CharSequence text) {
        if (Companion.isTalkBackOn(context)) {
            Bundle bundle = new Bundle();
            float volume = getVolume(context);
            // "volume" is the TextToSpeech parameter key for utterance volume. At 0 it is left
            // out, so the engine uses its own default.
            if (volume > 0.0f) {
                bundle.putFloat("volume", volume);
            }
            if (context != null) {
                try {
                    // Speech starts only in the init callback, once the engine is ready. Each call
                    // shuts down the previous engine, builds a new one and replaces mTTS.
                    TextToSpeech previous = this.mTTS;
                    if (previous != null) {
                        previous.shutdown();
                    }
                    this.mTTS = new TextToSpeech(context, status -> onTtsInit(this, text, bundle, status));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

package com.jalvavio.Utilities;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks short messages with the device's text-to-speech engine. Text asked for before the
 * engine is ready is spoken once it is.
 */
public class TextToSpeechManager implements TextToSpeech.OnInitListener {

    private final TextToSpeech textToSpeech;
    private volatile boolean initialized = false;
    private boolean ready = false;
    private String pendingText = null;

    public TextToSpeechManager(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public synchronized void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.getDefault());
            ready = true;
            if (pendingText != null) {
                speak(pendingText);
                pendingText = null;
            }
        }
        initialized = true;
    }

    public synchronized void textToSpeech(String text) {
        if (ready)
            speak(text);
        else
            pendingText = text;
    }

    private void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "TextToSpeechManager");
    }

    /**
     * Releases the engine once the queued text has been spoken.
     */
    public void destroy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!initialized || textToSpeech.isSpeaking())
                        Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                textToSpeech.shutdown();
            }
        }, "TextToSpeechShutdown").start();
    }
}

/* Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members this app calls. */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Recognition never yields text: every startListening ends in onError.
 */
public class SpeechRecognizer {
    /** Returned by startListening: the service is not available. */
    private static final int ERROR_UNAVAILABLE = -1;

    private static SpeechRecognizer recognizer;

    private final HashMap<String, String> params = new HashMap<>();

    public static synchronized SpeechRecognizer getRecognizer() {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        return recognizer;
    }

    /**
     * A null value clears the parameter.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError("语音识别服务不可用"));
                }
            });
        }
        return ERROR_UNAVAILABLE;
    }

    /** No session is ever recording here, so there is nothing to stop. */
    public void cancel() {
    }

    /** Releases the shared recognizer; the next getRecognizer makes a new one. */
    public boolean destroy() {
        synchronized (SpeechRecognizer.class) {
            recognizer = null;
        }
        return true;
    }
}

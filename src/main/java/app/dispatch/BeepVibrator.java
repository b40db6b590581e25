package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import barcode.scanner.qrcode.reader.flashlight.R;

/**
 * Beep and vibration after a successful scan (zxing BeepManager style): the sound plays only
 * when the beep preference is on and the ringer is normal; the 200 ms vibration when the
 * vibrate preference is on.
 */
public final class BeepVibrator {
    public final Context context;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    public MediaPlayer player;

    public BeepVibrator(Context context) {
        // Application context, so keeping it does not hold an activity alive.
        this.context = context.getApplicationContext();
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean beep = prefs.getBoolean("preferences_play_beep", true);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A silent or vibrate ringer turns the beep off even when the preference is on.
        if (beep && audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beep = false;
        }
        soundEnabled = beep;
        vibrateEnabled = prefs.getBoolean("preferences_vibrate", true);
        // The player is created once and kept even if sound later turns off; only close releases
        // it.
        if (soundEnabled && player == null) {
            player = MediaPlayer.create(context, R.raw.beep);
        }
    }

    public synchronized void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

/*
 * Builds one SoundPool, loads five sound resources into it and maps each resource id to the pool's
 * sound id, so callers play by resource id. The singleton is rebuilt whenever a caller's
 * application context differs from the stored one.
 */
package app.cards;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.dorlario.tongitslite.R;

import utility.GamePreferences;

/**
 * Plays the game's short sounds. Nothing plays while the sound setting "so" is off.
 */
public final class SoundManager {
    public static final int CLICK_SOUND = R.raw.click;
    public static final int MELD_SOUND = R.raw.meld;
    public static final int cardSound = R.raw.card;
    public static final int cardDropSound = R.raw.card_drop;
    public static final int winSound = R.raw.win;
    private static SoundManager instance;
    public final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    private final SparseIntArray soundIds = new SparseIntArray();
    private final Context context;

    private SoundManager(Context context) {
        this.context = context;
        for (int sound : new int[]{CLICK_SOUND, MELD_SOUND, cardSound, cardDropSound, winSound}) {
            // SoundPool loads in the background, so a play that comes before its sound has loaded
            // may not be heard.
            soundIds.put(sound, soundPool.load(context, sound, 1));
        }
    }

    public static synchronized SoundManager getInstance(Context context) {
        // Only the application context is kept, so the singleton holds on to no single screen.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }

    public void play(int sound) {
        if (GamePreferences.prefs.getBoolean("so", true)) {
            // A resource that was not loaded here maps to 0, the SparseIntArray default.
            soundPool.play(soundIds.get(sound), 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}

package app.fingerprint.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class FingerprintPrefs {

    // Shared Preferences
    public SharedPreferences preferences;

    public FingerprintPrefs(Context _context) {
        // Shared pref mode
        int PRIVATE_MODE = 0;

        String PREF_NAME = "fingerprint";
        preferences = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }
}

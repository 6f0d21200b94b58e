/*
 * Opens the private preferences file named fingerprint, where FingerprintAuthenticator keeps the
 * Base64 ciphertext and IV.
 */
package app.fingerprint.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class FingerprintPrefs {

    // Shared Preferences
    public SharedPreferences preferences;

    public FingerprintPrefs(Context context) {
        preferences = context.getSharedPreferences("fingerprint", Context.MODE_PRIVATE);
    }
}

package app.contract;

import android.os.Bundle;

/**
 * Receives the result a fragment hands back to the screen that opened it.
 */
public interface FragmentResultReceiver {
    void onFragmentResult(Bundle bundle);
}

/*
 * Handles clicks for a page whose only action is the title bar's left button, which passes control
 * to the activity's back handling; every other view id is ignored.
 */
package app.login.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.login.R;

import app.login.view.RegisterView;
import app.view.BasePage;

public class BackOnlyPage extends BasePage<RegisterView> {
    public BackOnlyPage(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.title_left) {
            activity.onBackPressed();
        }
    }

}

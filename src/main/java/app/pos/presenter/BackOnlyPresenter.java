/*
 * Page presenter whose only handled click is the title bar's back button, which calls
 * popFragmentTo(0). All other view ids are ignored.
 */
package app.pos.presenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import app.pos.view.BackView;
import app.view.BasePage;

/**
 * 返回
 */
public class BackOnlyPresenter extends BasePage<BackView> {

    public BackOnlyPresenter(AppCompatActivity context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left://返回
                popFragmentTo(0);
                break;
        }
    }
}

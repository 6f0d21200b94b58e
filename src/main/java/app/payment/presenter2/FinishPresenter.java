/*
 * Presenter for the finish page: make_finish closes the activity and the title back button calls
 * popFragmentTo(0), with the two ids checked independently.
 */
package app.payment.presenter2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.view.BasePage;
import app.payment.view.FinishView;

import ecloud.com.base.R;

public class FinishPresenter extends BasePage<FinishView> {

    public FinishPresenter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.make_finish == vid)
            activity.finish();
        if (R.id.title_left == vid)
            popFragmentTo(0);
    }
}

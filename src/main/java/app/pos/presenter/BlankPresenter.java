/*
 * A page bound to a CollectorManageAddView that passes the activity to BasePage and takes no
 * action on any click.
 */
package app.pos.presenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.pos.view.CollectorManageAddView;
import app.view.BasePage;

public class BlankPresenter extends BasePage<CollectorManageAddView> {

    public BlankPresenter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

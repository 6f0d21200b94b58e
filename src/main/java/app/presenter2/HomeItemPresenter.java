/*
 * Holds only the activity and the result callback for home item requests; HomeItemCallback reads
 * both from it when a reply arrives.
 */
package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class HomeItemPresenter extends BasePresenter<ChainedResultCallback> {

    public HomeItemPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}

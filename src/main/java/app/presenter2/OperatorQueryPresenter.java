/*
 * Holds the activity and callback that OperatorQueryCallback reports through, plus a
 * PosDownloadPresenter that shares both.
 */
package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.pay.pos.PosDownloadPresenter;
import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class OperatorQueryPresenter extends BasePresenter<ChainedResultCallback> {

    /**
     * Built in the constructor with the same activity and view.
     */
    public PosDownloadPresenter payHelper;

    public OperatorQueryPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
        payHelper = new PosDownloadPresenter(activity, view);
    }

}

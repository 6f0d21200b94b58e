/*
 * Holds the activity and result callback that DayRankCallback, DayStatisCallback and
 * MonthStatisCallback read when they report statistics replies.
 */
package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class StatisticsPresenter extends BasePresenter<ChainedResultCallback> {


    public StatisticsPresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }


}

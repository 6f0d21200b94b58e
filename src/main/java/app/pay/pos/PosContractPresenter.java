/*
 * Direct-mode presenter that builds a PosDownloadPresenter sharing its activity and view, so
 * download and install results reach the same view as sign-in replies.
 */
package app.pay.pos;

import androidx.appcompat.app.AppCompatActivity;

import app.pay.pos.contract.PosContractView;
import app.presenter.BasePresenter;

/**
 * 直连模式
 */
public class PosContractPresenter extends BasePresenter<PosContractView> {

    /**
     * pos包下载
     */
    public PosDownloadPresenter downloadPresenter;

    public PosContractPresenter(AppCompatActivity activity, PosContractView view) {
        super(activity, view);
        this.downloadPresenter = new PosDownloadPresenter(activity, view);
    }

}

/*
 * Serves the mine page. loadManuals posts the manuals info code to the info URL, passes a
 * successful reply to the view under that URL, and shows the error otherwise. loadMineLayout needs
 * no network and pushes a fixed menu straight to the page's layout view.
 */
package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import app.config.MainUrls;
import app.net.ApiClient;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.contract.MineView;
import app.pos.view.MineLayoutView;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.MineLayoutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(AppCompatActivity activity, MineView view) {
        super(activity, view);
    }

    /**
     * The anonymous callback reads the presenter's view and activity fields when the reply
     * arrives, so it uses whatever those fields hold at that moment.
     */
    public void loadManuals() {
        HashMap<String, String> params = new HashMap<>();
        params.put("infoCode", "sys.info.manuals");

        ApiClient.getInstance(activity).postRequest(MainUrls.infoUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                RespClearBean clearData = (RespClearBean) data;
                if (ResponseChecker.isSuccess(clearData)) {
                    view.onResult(clearData, MainUrls.infoUrl);
                } else {
                    ResponseChecker.showErrorMessage(activity, clearData);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Builds a fixed three-entry menu in display order: personal centre "0", help "1", settings
     * "2". The view must be the app.pos.presenter.MinePresenter whose own view is a MineLayoutView, or the casts
     * throw.
     */
    public void loadMineLayout() {
        List<MineLayoutBean> list = new ArrayList<>();
        MineLayoutBean bean1 = new MineLayoutBean();
        bean1.setIcon(R.mipmap.my_icon_per);
        bean1.setName("个人中心");
        bean1.setType("0");
        list.add(bean1);

        MineLayoutBean bean2 = new MineLayoutBean();
        bean2.setIcon(R.mipmap.my_icon_help);
        bean2.setName("帮助说明");
        bean2.setType("1");
        list.add(bean2);

        MineLayoutBean bean3 = new MineLayoutBean();
        bean3.setIcon(R.mipmap.my_icon_set);
        bean3.setName("设置");
        bean3.setType("2");
        list.add(bean3);
        ((MineLayoutView) ((app.pos.presenter.MinePresenter) view).view).showMineLayout(list);
    }
}

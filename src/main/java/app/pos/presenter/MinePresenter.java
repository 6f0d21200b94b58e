/*
 * Handles the list page of user options: a tap opens the profile, settings or merchant management
 * screen, or asks the model to load the manual. onResult handles an info-URL response. Its bean
 * supplies the title and URL that are passed to a web view activity.
 */
package app.pos.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.MineLayoutBean;
import ecloud.com.pos.bean.SysInfoGetBean;
import ecloud.com.pos.ui.activity.BusinessManageActivity;
import ecloud.com.pos.ui.activity.PersonalCenterActivity;
import ecloud.com.pos.ui.activity.SetActivity;
import ecloud.com.pos.ui.activity.WebViewActivity;

import app.config.MainUrls;
import app.view.BasePage;
import app.util.ResponseChecker;
import app.presenter.contract.MineView;
import app.utils.CommonUtils;
import app.pos.view.MineLayoutView;

/**
 * desc   : 我的
 */
public class MinePresenter extends BasePage<MineLayoutView> implements MineView,
        AdapterView.OnItemClickListener {

    /**
     * The model is fully qualified because it shares this class's simple name, and it is built
     * with this presenter as its MineView callback.
     */
    public app.presenter2.MinePresenter model;

    public MinePresenter(AppCompatActivity context) {
        super(context);
        model = new app.presenter2.MinePresenter(context, this);
    }

    @Override
    public void onResult(RespClearBean clearBean, String url) {
        //系统信息查询
        if (MainUrls.infoUrl.equals(url)) {
            // An empty response opens nothing.
            if (ResponseChecker.isDataEmpty(clearBean)) {
                return;
            }
            SysInfoGetBean sysInfoGetBean = CommonUtils
                    .fromJson(clearBean.getRespData(), SysInfoGetBean.class);
            //跳转详情页
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            // The info name becomes the page title, and the info description is passed as the URL
            // to load.
            bundle.putString("webTitle", sysInfoGetBean.getInfoName());
            bundle.putString("webUrl", sysInfoGetBean.getInfoDesc());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is read through getItem, so any adapter whose items are MineLayoutBean works
        // here.
        MineLayoutBean mineLayoutBean = (MineLayoutBean) parent.getAdapter().getItem(position);
        // Types "0" to "3" map to profile, manual, settings and merchant management. Type "1"
        // starts no activity itself, and any other type does nothing.
        if ("0".equals(mineLayoutBean.getType())) {
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            activity.startActivity(intent);
        } else if ("1".equals(mineLayoutBean.getType())) {
            model.loadManuals();
        } else if ("2".equals(mineLayoutBean.getType())) {
            Intent intent = new Intent(activity, SetActivity.class);
            activity.startActivity(intent);
        } else if ("3".equals(mineLayoutBean.getType())) {//我的商户
            Intent intent = new Intent(activity, BusinessManageActivity.class);
            activity.startActivity(intent);
        }
    }
}

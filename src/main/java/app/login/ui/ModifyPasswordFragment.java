/*
 * Changes the logged-in user's password. setupView fills three copies of one row layout with
 * titles and hints. On next step, onClick checks the new password against the length and character
 * rule and then against the confirmation, showing a dialog on the first failure. Only then does it
 * post the phone stored under "operPhone", the old password and the new one through the page's
 * ModifyPasswordPresenter.
 */
package app.login.ui;

import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.login.R;

import app.base.InputFragment;
import app.config.UserUrls;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import app.login.presenter.ModifyPasswordPage;
import app.login.view.ModifyPasswordView;
import login.sms.callback.ModifyPasswordPresenter;
import login.sms.callback.ModifyPasswordCallback;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ModifyPasswordFragment extends InputFragment<ModifyPasswordPage> implements ModifyPasswordView, View.OnClickListener{

    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public TextView nextStepButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_pwd_modification;
    }

    @Override
    public void initData() {
        presenter = new ModifyPasswordPage(activity);
        presenter.view = this;
        super.initData();

        viewHelper.setTitle("修改登录密码", ecloud.com.base.R.color.main_text);

        viewHelper.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);
    }

    @Override
    public void setupView(View inflate, boolean firstCreate) {
        super.setupView(inflate, firstCreate);

        // Each row reuses the same child ids, so the title and field are looked up inside their
        // own LinearLayout rather than in the whole layout.
        LinearLayout oldPasswordLL = inflate.findViewById(R.id.login_old_password_ll);
        TextView oldPasswordTitle = oldPasswordLL.findViewById(R.id.item_modification_title);
        oldPasswordEdit = oldPasswordLL.findViewById(R.id.item_modification_show);
        oldPasswordTitle.setText("输入原密码");
        oldPasswordEdit.setHint("请输入原密码");

        LinearLayout newPasswordLL = inflate.findViewById(R.id.login_new_password_ll);
        TextView newPasswordTitle = newPasswordLL.findViewById(R.id.item_modification_title);
        newPasswordEdit = newPasswordLL.findViewById(R.id.item_modification_show);
        newPasswordTitle.setText("设置新密码");
        newPasswordEdit.setHint("8-20位数字、字母或符号组合");
        // Returning false from onCreateActionMode stops the insertion action menu, such as paste,
        // from opening in the new-password field; the confirmation field below gets the same
        // callback.
        newPasswordEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        LinearLayout confirmPasswordLL = inflate.findViewById(R.id.login_confirm_password_ll);
        TextView confirmPasswordTitle = confirmPasswordLL.findViewById(R.id.item_modification_title);
        confirmPasswordEdit = confirmPasswordLL.findViewById(R.id.item_modification_show);
        confirmPasswordTitle.setText("确认新密码");
        confirmPasswordEdit.setHint("8-20位数字、字母或符号组合");
        confirmPasswordEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        nextStepButton = inflate.findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if(id == R.id.next_step){
            String newPwd = newPasswordEdit.getText().toString();
            String confirmPwd = confirmPasswordEdit.getText().toString();
            // Same rule as the forget-password screen: 8 to 20 characters of digits with ASCII
            // letters or with the listed symbols, never all digits, all letters or all symbols.
            // For example "abc12345" passes and "12345678" fails.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}|(?![0-9]+$)(?![`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f_]+$)[0-9`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f_]{8,20}$";
            if(TextUtils.isEmpty(newPwd) || !newPwd.matches(regex)){
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.params.message = "新密码请使用8-20位数字和字母，或者数字和特殊符号组合，请确认后重新设置";
                builder.build().show();
                return;
            }
            // Here the rule is checked before the match, the reverse of the forget-password
            // screen, so a mismatched pair that also breaks the rule reports the rule.
            if(!newPwd.equals(confirmPwd)){
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.params.message = "设置密码与确定密码不相同，请确认后重新设置";
                builder.build().show();
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // operPhone is written at SMS login, and the empty default is sent if nothing was
            // stored. The old password is sent as typed with no check, so it may be empty.
            params.put("phoneNum", AppUtils.getString("operPhone", ""));
            params.put("oldPwd", oldPasswordEdit.getText().toString());
            params.put("password", confirmPasswordEdit.getText().toString());

            ModifyPasswordPresenter modifyPresenter = presenter.presenter;
            ApiClient.getInstance(modifyPresenter.activity).postRequest(UserUrls.modifyPwdUrl, params, new ModifyPasswordCallback(modifyPresenter));
        }
    }
}

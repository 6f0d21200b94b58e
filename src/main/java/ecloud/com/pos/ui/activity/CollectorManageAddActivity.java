/*
 * Shows a form for a new collector with name, phone, ID and bank fields and a submit button. Each
 * of these fields, and the button, routes its clicks to the presenter. Nothing in this class reads
 * the entered text.
 */
package ecloud.com.pos.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;

import app.pos.presenter.BlankPresenter;
import app.pos.view.CollectorManageAddView;

public class CollectorManageAddActivity extends BaseActivityImpl<BlankPresenter> implements CollectorManageAddView {

    public TextView nameInput;
    public EditText phoneInput;
    public EditText idInput;
    public EditText bankInput;
    public TextView submitButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_collector_manage_add;
    }

    @Override
    public void initView(boolean isGet) {
        super.initView(isGet);
        // The name field is a TextView, unlike the three EditText fields, yet it gets the same
        // click listener.
        nameInput = findViewById(R.id.edtNameInput);
        phoneInput = findViewById(R.id.edtPhoneInput);
        idInput = findViewById(R.id.edtIdInput);
        bankInput = findViewById(R.id.edtBankInput);
        submitButton = findViewById(R.id.txtSubmit);
    }

    @Override
    public void initData() {
        presenter = new BlankPresenter(this);
        presenter.view = this;
        super.initData();

        nameInput.setOnClickListener(presenter);
        phoneInput.setOnClickListener(presenter);
        idInput.setOnClickListener(presenter);
        bankInput.setOnClickListener(presenter);
        submitButton.setOnClickListener(presenter);
    }

}

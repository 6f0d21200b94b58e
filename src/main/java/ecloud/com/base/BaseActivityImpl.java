package ecloud.com.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityStack;
import app.view.BasePage;
import app.widget.TitleBar;

/**
 * Screen template: sets the layout, builds the title bar on it, then calls initView and initData.
 * Subclasses create their presenter in initData before calling super.initData().
 */
public abstract class BaseActivityImpl<P extends BasePage> extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();
    public final String tag = TAG;
    public P presenter;
    public TitleBar titleBar;

    public abstract int getLayoutId(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        setContentView(getLayoutId(savedInstanceState));
        titleBar = new TitleBar(getWindow().getDecorView());
        initView(savedInstanceState != null);
        initData();
    }

    public void initView(boolean isSync) {
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        if (presenter != null) {
            presenter.view = null;
        }
        super.onDestroy();
    }
}

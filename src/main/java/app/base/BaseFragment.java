/*
 * Base fragment that inflates getLayoutId and, once the view exists, runs setupView and then
 * initData, keeping the host activity and a presenter. On view teardown it clears the presenter's
 * view and drops the presenter. A subclass that needs a presenter again must assign it before the
 * next onViewCreated.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.contract.FragmentResultReceiver;
import app.util.StatusBarUtil;
import app.view.BasePage;

public abstract class BaseFragment<P extends BasePage> extends Fragment {

    public P presenter;
    public final String className = getClass().getSimpleName();
    public FragmentResultReceiver view;
    public AppCompatActivity activity;

    public abstract int getLayoutId();

    public abstract void setupView(View v, boolean hasTitle);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Cleared before the presenter is released so the presenter no longer holds a view
            // that is being destroyed.
            presenter.view = null;
            presenter = null;
        }
        super.onDestroyView();
    }

    public void setView(FragmentResultReceiver tempView) {
        this.view = tempView;
    }

    public void applyStatus(View v, boolean dark) {
        StatusBarUtil.setTransparentStatusBar(activity);
        StatusBarUtil.setStatusBarDarkMode(activity, dark);
        // The status-bar height step runs only for a non-null view.
        if (v != null)
            StatusBarUtil.addStatusBarHeight(activity, v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // hasTitle is always true from here, and views are set up before initData can use them.
        setupView(view, true);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

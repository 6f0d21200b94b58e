/*
 * Fragment base for input screens. It builds a TitleBar and status bar from the root view, gives
 * the presenter the activity's fragment manager, and can hide the soft keyboard.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.view.BasePage;
import app.widget.TitleBar;

public class InputFragment<P extends BasePage> extends BaseFragment<P> {

    public TitleBar viewHelper;

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftInput() {
        int softInputMode = requireActivity().getWindow()
                .getAttributes().softInputMode;
        // When the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN, nothing is done.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            Activity activity = requireActivity();

            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // With no focused view there is no window token to pass, so the keyboard is left as it
            // is.
            if (requireActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        requireActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }

    @Override
    public void setupView(View v, boolean hasTitle) {
        viewHelper = new TitleBar(v);
        // hasTitle is passed as the dark flag of applyStatus.
        applyStatus(viewHelper.titleView, hasTitle);
    }

    @Override
    public int getLayoutId() {
        // 0 is not a layout id, so a subclass must override this before the fragment is shown.
        return 0;
    }

    @Override
    public void initData() {
        // presenter must already be assigned when onViewCreated runs, or this throws
        // NullPointerException.
        presenter.fragmentManager = activity.getSupportFragmentManager();
    }
}

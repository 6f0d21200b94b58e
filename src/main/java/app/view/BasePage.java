package app.view;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.contract.FragmentResultReceiver;

/**
 * Presenter of a screen: holds the activity and the view it reports to, and moves between the
 * fragments shown in the activity's containers.
 */
public abstract class BasePage<V> implements View.OnClickListener {
    public AppCompatActivity activity;
    public V view;
    public FragmentManager fragmentManager;
    public final String tag = getClass().getSimpleName();

    public BasePage(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager != null ? fragmentManager : activity.getSupportFragmentManager();
    }

    /** A page whose views it does not listen to has nothing to do on a click. */
    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the fragment in the container, on the back stack; a page that takes results gets the
     * fragment's result.
     */
    public void showFragment(Fragment fragment, int containerId) {
        if (fragment instanceof BaseFragment && this instanceof FragmentResultReceiver) {
            ((BaseFragment) fragment).setView((FragmentResultReceiver) this);
        }
        getFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** Pops the back stack down to {@code depth} entries; with nothing to pop the activity closes. */
    public void popFragmentTo(int depth) {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > depth) {
            fm.popBackStack(fm.getBackStackEntryAt(depth).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            activity.finish();
        }
    }

    public void goBack(int depth) {
        popFragmentTo(depth);
    }

    public void closeFragment(int depth) {
        popFragmentTo(depth);
    }
}

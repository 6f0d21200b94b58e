/*
 * Shows one of three tab fragments in the main body frame and hides the others, creating each
 * fragment the first time its tab is selected. The caller owns the fragments array, which carries
 * the created fragments from one call to the next. The caller also owns the transaction and must
 * commit it, because switchFragment only adds, shows and hides.
 */
package app.pos.presenter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.youth.banner.R;

import app.view.BasePage;
import app.pos.view.MainView;
import app.operator.ui.MessageFragment;
import app.operator.ui.MineFragment;
import app.operator.ui.OperatorListFragment;

/**
 * desc   : Fragment切换
 */
public class FragmentSwitcher extends BasePage<MainView> {

    public FragmentSwitcher(AppCompatActivity context) {
        super(context);
    }

    /**
     * position must be a valid index into fragments, because it is read before the switch. An
     * index that is in range but outside 0 to 2, such as 3 in an array of four, gets the list
     * fragment from the default branch.
     */
    public void switchFragment(FragmentTransaction transaction, Fragment[] fragments, int position){
        if (fragments[position] == null) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = OperatorListFragment.newInstance();
                    break;
                case 1:
                    fragment = new MessageFragment();
                    fragment.setArguments(new Bundle());
                    break;
                case 2:
                    fragment = new MineFragment();
                    fragment.setArguments(new Bundle());
                    break;
                default:
                    fragment = OperatorListFragment.newInstance();
                    break;
            }
            fragments[position] = fragment;
            // A new fragment is added rather than shown, since an added fragment is visible; the
            // loop after it hides every other fragment already created.
            transaction.add(R.id.main_body_frame, fragments[position]);
            for (int i = 0; i < fragments.length; i++) {
                if (i != position) {
                    if (fragments[i] != null) {
                        transaction.hide(fragments[i]);
                    }
                }
            }
        } else {
            // Every other non-null cached fragment is hidden, and only the selected one is
            // shown.
            for (int i = 0; i < fragments.length; i++) {
                if (i == position) {
                    // Calling show here relies on the selected fragment having been added by the
                    // branch above on an earlier call.
                    transaction.show(fragments[i]);
                } else {
                    if (fragments[i] != null) {
                        transaction.hide(fragments[i]);
                    }
                }
            }
        }
    }
}

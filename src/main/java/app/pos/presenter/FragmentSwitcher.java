package app.pos.presenter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import c.k.a.u;

import app.view.BasePage;
import app.pay.pos.mvp.view.MineView;
import app.operator.ui.MessageFragment;
import app.operator.ui.MineFragment;
import app.operator.ui.OperatorListFragment;

/**
 * desc   : Fragment切换
 */
public class FragmentSwitcher extends BasePage<MineView> {

    public FragmentSwitcher(AppCompatActivity context) {
        super(context);
    }

    /**
     * fragments works as a per-position cache, and position must be within its bounds. Each
     * fragment is created only on first visit.
     */
    public void switchFragment(u transaction, Fragment[] fragments, int position){
        if (fragments[position] == null) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = OperatorListFragment.newInstance();
                    break;
                case 1:
                    fragment = new MessageFragment();
                    fragment.k(new Bundle());
                    break;
                case 2:
                    fragment = new MineFragment();
                    fragment.k(new Bundle());
                    break;
                // An unknown position still creates a list fragment, stored at that position.
                default:
                    fragment = OperatorListFragment.newInstance();
                    break;
            }
            // The new fragment is cached before being added, so the next visit to this position
            // takes the else branch.
            fragments[position] = fragment;
            transaction.a(2131231146, fragments[position], null, 1);
            for (int i = 0; i < fragments.length; i++) {
                if (i != position) {
                    if (fragments[i] != null) {
                        transaction.c(fragments[i]);
                    }
                }
            }
        } else {
            // Every other non-null cached fragment goes through c, and only the selected one goes
            // through e.
            for (int i = 0; i < fragments.length; i++) {
                if (i == position) {
                    transaction.e(fragments[i]);
                } else {
                    if (fragments[i] != null) {
                        transaction.c(fragments[i]);
                    }
                }
            }
        }
    }
}

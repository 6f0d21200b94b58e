/*
 * Pager adapter over caller-supplied lists of fragments and titles. Both public lists are assigned
 * after construction, and the page count depends only on fragments.
 */
package app.pos.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public AppCompatActivity activity;
    public List<Fragment> fragments;
    public List<String> titles;

    /**
     * Neither list is set here. Until fragments is assigned, getCount reports 0 pages.
     */
    public MainPagerAdapter(FragmentManager fm, int behavior, AppCompatActivity context) {
        super(fm, behavior);
        activity = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing titles list, or a position past its end, gives the label 默认 ("default"). For
        // example, with three fragments and two titles, the third page gets that label.
        return titles != null && position < titles.size() ? titles.get(position) : "默认";
    }
}

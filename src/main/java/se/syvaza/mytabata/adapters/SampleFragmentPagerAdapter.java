/*
 * Feeds a two-tab pager. Position 0 gives a ProgrammeListFragment titled "Premade", and any other
 * position gives a CustomProgrammeListFragment titled "Custom". getCount fixes the number of tabs
 * at PAGE_COUNT.
 */
package se.syvaza.mytabata.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import se.syvaza.mytabata.fragments.CustomProgrammeListFragment;
import se.syvaza.mytabata.fragments.ProgrammeListFragment;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] {"Premade", "Custom"};

    public SampleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; the pager asks for one only when it has none yet for
        // that position.
        return position == 0 ? new ProgrammeListFragment() : new CustomProgrammeListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}

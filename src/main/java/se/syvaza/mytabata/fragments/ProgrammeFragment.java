package se.syvaza.mytabata.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.adapters.SampleFragmentPagerAdapter;

/**
 * Programmes screen: a "Premade" and a "Custom" tab over a pager of the two programme lists.
 */
public class ProgrammeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_programme, container, false);

		ViewPager pager = (ViewPager) parent.findViewById(R.id.pager);
		// The lists are children of this fragment, so they go with it when the drawer swaps it.
		pager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager()));
		TabLayout tabs = (TabLayout) parent.findViewById(R.id.tabs);
		tabs.setupWithViewPager(pager);

		return parent;
	}
}

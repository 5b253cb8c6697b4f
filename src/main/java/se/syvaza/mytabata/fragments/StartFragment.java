/*
 * Builds the start screen from two child fragments: an ExerciseFragment given the spotlight
 * layout, and a HistoryListFragment given view type 2 and the plain history row layout, both
 * passed as bundle arguments. They are created in onActivityCreated, after onCreateView has
 * inflated the layout that holds exercise_frame and history_frame. Each is placed with replace in
 * its own child transaction, so a recreation puts a fresh instance in each frame instead of
 * stacking them.
 */
package se.syvaza.mytabata.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.syvaza.mytabata.R;

public class StartFragment extends Fragment {
	
	public Fragment exerciseFragment;
	public Fragment historyListFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		return inflater.inflate(R.layout.fragment_main, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = new Bundle();
		args.putInt("arg_layout", R.layout.fragment_exercise_spotlight);
		
		exerciseFragment = new ExerciseFragment();
		exerciseFragment.setArguments(args);
		
		historyListFragment = new HistoryListFragment();
		
		Bundle args2 = new Bundle();
		args2.putInt("view_type", 2);
		args2.putInt("arg_layout", R.layout.row_history_plain);
		historyListFragment.setArguments(args2);
		
		getChildFragmentManager().beginTransaction().replace(R.id.exercise_frame, exerciseFragment).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.history_frame, historyListFragment).commit();
	}
}

/*
 * Points the shared programme list at custom programmes and opens the custom programme screen for
 * a tapped row.
 */
package se.syvaza.mytabata.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.activities.CustomProgrammeActivity;
import se.syvaza.mytabata.database.CustomProgrammeTableHelper;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;
import se.syvaza.mytabata.providers.CustomProgrammeProvider;

public class CustomProgrammeListFragment extends ProgrammeListFragment
		implements OnRecyclerItemClick {

	/**
	 * The four inherited fields are assigned before the parent's onCreateView is called, so that
	 * call sees the custom-programme settings.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = R.layout.fragment_list_custom_programme;
		uri = CustomProgrammeProvider.CONTENT_URI;
		columns = CustomProgrammeTableHelper.ALL_COLUMNS;
		is_custom = true;

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onRecyclerItemClick(View v, Bundle b) {
		// The row id arrives as an int and is widened so the extra is stored as a long.
		long id = (long) b.getInt("_id");
		Intent intent = new Intent(getActivity(),
				CustomProgrammeActivity.class);
		intent.putExtra("_id", id);
		startActivity(intent);
	}

}

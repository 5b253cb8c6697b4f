/*
 * Offers a pick-list of muscle groups headed by "All" and passes the chosen group's id to the host
 * activity. onCreateDialog reads every muscle group once through MuscleGroupTableHelper and builds
 * parallel name and id arrays shifted by one, so index 0 is "All" with id 0. The click listener
 * maps the tapped position back through the id array.
 */
package se.syvaza.mytabata.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import se.syvaza.mytabata.database.MuscleGroupTableHelper;
import se.syvaza.mytabata.entities.MuscleGroup;

public class MuscleGroupsDialogFragment extends DialogFragment {

	public interface ExerciseFilterListener {
		public void onFinishFilterDialog(int inputText);
	}

	public static final String PREFS_NAME = "exercise_filter";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
// Use the Builder class for convenient dialog construction
        MuscleGroupTableHelper db = new MuscleGroupTableHelper(getActivity());
		Cursor c = db.getAll();
		c.moveToFirst();
		// Both arrays have count + 1 slots to make room for the "All" entry; with no groups, the
		// list shows only "All".
		String[] items = new String[c.getCount() + 1];
		final int[] ids = new int[c.getCount() + 1];
		ids[0] = 0;
		items[0] = "All";
		for (int i = 0; i < c.getCount(); i++) {
			MuscleGroup muscle_group = MuscleGroupTableHelper
					.fromCursor(getActivity(), c);
			items[i + 1] = muscle_group.getName();
			ids[i + 1] = (int) muscle_group.getId();
			c.moveToNext();
		}
		c.close();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Specific areas").setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The parent activity implements the interface
						ExerciseFilterListener activity = (ExerciseFilterListener) getActivity();
						// Tapping "All" sends 0, which ExerciseListFragment treats as no filter.
						int filter = ids[which];
						// Pass the selected muscle group id to the activity
						activity.onFinishFilterDialog(filter);
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}

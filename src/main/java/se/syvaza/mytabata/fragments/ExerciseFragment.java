/*
 * Shows one exercise loaded from ExerciseProvider.CONTENT_URI_RANDOM_1, in a layout that the
 * caller chooses through ARG_LAYOUT. onCreateView inflates that layout. onActivityCreated starts
 * loader 1 and looks up the name, image, difficulty and muscle-group views. onLoadFinished
 * converts the cursor with ExerciseTableHelper and fills those views, so any layout passed in must
 * contain all four view ids.
 */
package se.syvaza.mytabata.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.providers.ExerciseProvider;

public class ExerciseFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String ARG_LAYOUT = "arg_layout";

    private TextView name;
    private TextView muscleGroups;
    private TextView difficulty;
    private ImageView image;

    public Exercise exercise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getArguments().getInt(ARG_LAYOUT);
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(1, getArguments(), this);
        name = (TextView) getView().findViewById(R.id.name);
        image = (ImageView) getView().findViewById(R.id.image);
        difficulty = (TextView) getView().findViewById(R.id.difficulty);
        muscleGroups = (TextView) getView().findViewById(R.id.muscle_groups);


    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The query ignores the loader id and the bundle; it always asks for every exercise
        // column.
        CursorLoader loader = new CursorLoader(getActivity(), ExerciseProvider.CONTENT_URI_RANDOM_1,
                ExerciseTableHelper.ALL_COLUMNS, null, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        exercise = ExerciseTableHelper.fromCursor(getActivity(), cursor);
        image.setImageResource(exercise.getThumbnail());
        name.setText(exercise.getName());
        difficulty.setText(exercise.getDifficulty());
        difficulty.setBackgroundResource(difficultyColor(exercise.getDifficulty()));
        muscleGroups.setText(getMuscleGroupsString(exercise.getMuscleGroups()));
    }

    /**
     * Builds a phrase from the muscle groups, starting with "an" when the first name begins with
     * a, u, o, e, i or y and "a" otherwise. Names are joined with commas, " and " goes before the
     * last one, and the result is lowercased. For example, {"Arms","Chest","Legs"} gives "an arms,
     * chest and legs exercise", and {"Core"} gives "a core exercise". At least one group is
     * required.
     */
    private String getMuscleGroupsString(String[] muscleGroups) {
        String[] muscles = exercise.getMuscleGroups();
        String s = "";
        if (("auoeiy").contains((muscles[0]).toLowerCase().substring(0, 1))) {
            s = s.concat("an ");
        } else {
            s = s.concat("a ");
        }
        s = s.concat(muscles[0]);
        for (int i = 1; i < muscles.length; i++) {
            if (i + 1 == muscles.length) {
                s = s.concat(" and ");
            } else {
                s = s.concat(", ");
            }
            s = s.concat(muscles[i]);
        }
        s = s.concat(" exercise");
        return s.toLowerCase();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private int difficultyColor(String difficulty) {
        // "easy" maps to light green and "medium" to orange; any other value, including a
        // different casing, maps to light red.
        return difficulty.equals("easy") ? R.color.light_green : difficulty.equals("medium") ? R.color.orange : R.color.light_red;
    }

}

/*
 * Shows one custom programme's details and reports the loaded Prog to the host activity. The
 * programme id arrives as a long under "_id" in the fragment arguments. onActivityCreated copies
 * it into a bundle and starts loader 1, and onCreateLoader turns it into a single-row content URI.
 * When the cursor has a row, onLoadFinished converts it with CustomProgrammeTableHelper, fills the
 * views and calls onProgrammeLoaded; when it is empty, the host activity is finished. refresh
 * restarts the same loader so the programme is loaded again.
 */
package se.syvaza.mytabata.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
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
import se.syvaza.mytabata.database.CustomProgrammeTableHelper;
import se.syvaza.mytabata.entities.Prog;
import se.syvaza.mytabata.providers.CustomProgrammeProvider;

public class CustomProgrammeInfoFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private TextView difficulty;
    private TextView length;
    private TextView name;
    private TextView exerciseCount;
    private ImageView bigOl;

    /**
     * Null until the first load finishes, then replaced by each later load.
     */
    public Prog programme;

    public interface OnProgrammeLoaded {
        public void onProgrammeLoaded(Prog programme);
    }

    /**
     * Set in onAttach; onLoadFinished calls it after every load that finds a row.
     */
    OnProgrammeLoaded mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnProgrammeLoaded) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProgrammeLoaded");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putLong("_id", getArguments().getLong("_id"));
        getLoaderManager().initLoader(1, bundle, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_programme_detail,
                container, false);

        difficulty = (TextView) main.findViewById(R.id.difficulty);
        length = (TextView) main.findViewById(R.id.length);
        exerciseCount = (TextView) main.findViewById(R.id.exercise_count);

        bigOl = (ImageView) main.findViewById(R.id.big_ol);
        // The header image is always the custom-programme drawable, whatever programme is loaded.
        bigOl.setImageResource(R.drawable.custom_programme);

        return main;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        long programmeId = bundle.getLong("_id");
        Uri singleUri = ContentUris.withAppendedId(
                CustomProgrammeProvider.CONTENT_URI, programmeId);
        return new CursorLoader(getActivity(), singleUri,
                CustomProgrammeTableHelper.ALL_COLUMNS, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor means the id matches no programme, so the host activity is closed
        // instead of showing empty details.
        if (cursor.moveToFirst()) {
            programme = CustomProgrammeTableHelper.fromCursor(getActivity(),
                    cursor);

            // Custom programmes show no difficulty, so that view is hidden rather than filled.
            difficulty.setVisibility(View.GONE);
            length.setText(programme.getLength() + " min");
            exerciseCount.setText(programme.getExerciseCount() + " exercises");
            mCallback.onProgrammeLoaded(programme);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void refresh() {
        // Passes the original arguments rather than the copied bundle; this works because
        // onCreateLoader only reads "_id" as a long, and both carry it.
        getLoaderManager().restartLoader(1, getArguments(), this);
    }

}

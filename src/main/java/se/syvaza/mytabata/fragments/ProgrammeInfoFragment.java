/*
 * Shows the details of one programme whose row id comes in the fragment arguments under
 * BaseColumns._ID. onCreateView inflates the layout, keeps the text views and sets a background
 * drawable chosen by that id. onActivityCreated then starts a cursor loader for the same id.
 * onLoadFinished turns the first row into a Prog, fills the text views and passes the Prog to the
 * host activity. The host must implement OnProgrammeLoaded, which onAttach checks, because
 * onLoadFinished calls it without a null check.
 */
package se.syvaza.mytabata.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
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
import se.syvaza.mytabata.database.ProgrammeTableHelper;
import se.syvaza.mytabata.entities.Prog;
import se.syvaza.mytabata.providers.ProgrammeProvider;

public class ProgrammeInfoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private TextView name;
	private TextView exerciseCount;
	private TextView difficulty;
	private TextView length;
	private ImageView bigOl;
	/**
	 * Stays null until the first load finishes, so readers must not use it before
	 * onProgrammeLoaded has been called.
	 */
	public Prog programme;
	
	OnProgrammeLoaded mCallback;

	// Container Activity must implement this interface
	public interface OnProgrammeLoaded {
		public void onProgrammeLoaded(Prog programme);
	}
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // If the activity does not implement the interface, the cast fails and is rethrown
            // with the activity's name in the message, so the error shows up at attach time
            // instead of on the first load.
            mCallback = (OnProgrammeLoaded) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProgrammeLoaded");
        }
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle bundle = new Bundle();
		// Copies the id into the loader's bundle; if the arguments hold no such key, getLong
		// returns 0.
		bundle.putLong(BaseColumns._ID, getArguments().getLong(BaseColumns._ID));
		
		getLoaderManager().initLoader(1, bundle, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View parent = inflater.inflate(R.layout.fragment_programme_detail, container, false);
		
		name = (TextView) parent.findViewById(R.id.name);
		difficulty = (TextView) parent.findViewById(R.id.difficulty);
		length = (TextView) parent.findViewById(R.id.length);
		exerciseCount = (TextView) parent.findViewById(R.id.exercise_count);
		bigOl  = (ImageView) parent.findViewById(R.id.big_ol);
		
		// Builds the drawable name from the id, so id 3 looks up "blurred_programme_3";
		// getIdentifier returns 0 when no drawable has that name.
		int resId = getResources().getIdentifier("blurred_programme_" + getArguments().getLong(BaseColumns._ID), "drawable", getActivity().getPackageName());
		bigOl.setImageResource(resId);
	
		return parent;
	}
		
		
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle args) {
		long id = args.getLong(BaseColumns._ID);
		Uri uri = ContentUris.withAppendedId(ProgrammeProvider.CONTENT_URI, id);
		
		return new CursorLoader(getActivity(), uri, ProgrammeTableHelper.ALL_COLUMNS, null, null, null);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The URI points at a single row by id, so only the first row is read.
		cursor.moveToFirst();
		
		programme = ProgrammeTableHelper.fromCursor(getActivity(), cursor);
		
		name.setText(programme.getName());
		difficulty.setText(programme.getDifficulty());
		// A length of 4 shows as "4 min", and an exercise count of 6 shows as "6 exercises".
		length.setText(programme.getLength() + " min");
		exerciseCount.setText(programme.getExerciseCount() + " exercises");
		
		// Runs on every finished load, so the host is told again whenever the loader delivers a
		// new cursor.
		mCallback.onProgrammeLoaded(programme);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		
	}
}

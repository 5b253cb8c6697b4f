/*
 * Lists programmes in a RecyclerView filled by a cursor loader, and opens ProgrammeActivity when a
 * row is tapped. The protected fields uri, columns, layout and is_custom set what is queried,
 * which layout is inflated and how the adapter shows rows. They are read in onCreateView,
 * onCreateLoader and onLoadFinished, so a subclass must set them before those callbacks run.
 * onCreateView sets up the list, onActivityCreated starts loader 1, and each finished load builds
 * a new adapter with this fragment as its click listener.
 */
package se.syvaza.mytabata.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.activities.ProgrammeActivity;
import se.syvaza.mytabata.adapters.ProgrammeCursorRecyclerAdapter;
import se.syvaza.mytabata.database.ProgrammeTableHelper;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;
import se.syvaza.mytabata.providers.ProgrammeProvider;

public class ProgrammeListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, OnRecyclerItemClick {

	private RecyclerView list;
	// content uri of Programme list
	protected Uri uri = ProgrammeProvider.CONTENT_URI;
	// columns for listview
	protected String[] columns = ProgrammeTableHelper.ALL_COLUMNS;
	// layout file to inflate
	protected int layout = R.layout.custom_list;
	// custom programme list view or not
	protected boolean is_custom = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(layout, container, false); 
		  
		list = (RecyclerView) parent.findViewById(R.id.list);

		final RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		list.setLayoutManager(linearLayoutManager);
		// Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
		// relayout of itself.
		list.setHasFixedSize(true);

		return parent;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getLoaderManager().initLoader(1, null, this);		
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		return new CursorLoader(getContext(), uri, columns, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A new adapter is made for each delivered cursor and replaces the previous one on the
		// list.
		ProgrammeCursorRecyclerAdapter adapter = new ProgrammeCursorRecyclerAdapter(getContext(), cursor, is_custom);
		adapter.setOnClickListener(this);
		list.setAdapter(adapter);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		
		
	}
	
	@Override
	public void onRecyclerItemClick(View v, Bundle data) {
		
		// Read with getInt, so the adapter must store the id as an int; a value stored under
		// another type would come back as 0. It is widened to long because the extra is put as a
		// long.
		long id = data.getInt(BaseColumns._ID);
		
		Intent intent = new Intent(getActivity(), ProgrammeActivity.class);
		intent.putExtra(BaseColumns._ID, id);
		startActivity(intent);
	}
}

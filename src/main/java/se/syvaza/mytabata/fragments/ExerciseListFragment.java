/*
 * Lists exercises in a RecyclerView, optionally filtered by one muscle group, opens the exercise
 * screen for a tapped row and loads a banner ad. onActivityCreated starts loader 1000 from the
 * fragment arguments. onCreateLoader switches to the filtered URI, with the group id as the only
 * selection argument, when a "muscle_group" string other than "0" is present. update restarts the
 * same loader with a new group id, and each finished load installs a fresh adapter with this
 * fragment as its click listener.
 */
package se.syvaza.mytabata.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.activities.ExerciseActivity;
import se.syvaza.mytabata.adapters.ExerciseCursorRecyclerAdapter;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;
import se.syvaza.mytabata.providers.ExerciseProvider;

public class ExerciseListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, OnRecyclerItemClick {

    private RecyclerView list;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // update reuses id 1000, so restarting replaces this query instead of adding a second one.
        getLoaderManager().initLoader(1000, getArguments(), this);

        // The layout must contain an AdView with the id adView, or this lookup yields null.
        AdView mAdView = (AdView) getView().findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_exercise_list, container, false);
        list = (RecyclerView) main.findViewById(R.id.list);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that its size does not depend on the adapter's contents, so item
        // changes need no full relayout.
        list.setHasFixedSize(true);

        return main;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
        Uri uri = ExerciseProvider.CONTENT_URI;
        CursorLoader loader;
        String[] selectionArgs = null;

        // Null arguments, a missing key and the value "0" all mean no filter. update(0) therefore
        // shows every exercise, matching the "All" entry with id 0 in MuscleGroupsDialogFragment.
        if (arguments != null && !arguments.getString("muscle_group", "0").equals("0")) {
            uri = ExerciseProvider.CONTENT_URI_FILTERED;
            selectionArgs = new String[]{arguments.getString("muscle_group")};
        }
        loader = new CursorLoader(getContext(), uri, ExerciseTableHelper.ALL_COLUMNS,
                null, selectionArgs, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A new adapter is built for each result, so the list shows only the latest query's rows.
        ExerciseCursorRecyclerAdapter adapter = new ExerciseCursorRecyclerAdapter(getContext(), cursor);

        adapter.setOnClickListener(this);

        list.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void update(int muscle_group_id) {
        Bundle arguments = new Bundle();
        arguments.putString("muscle_group", String.valueOf(muscle_group_id));
        getLoaderManager().restartLoader(1000, arguments, this);
    }

    @Override
    public void onRecyclerItemClick(View v, Bundle b) {
        // The int row id is widened so the "_id" extra is stored as a long.
        long id = (long) b.getInt("_id");
        Intent intent = new Intent(getContext(), ExerciseActivity.class);
        intent.putExtra("_id", id);
        startActivity(intent);
    }

}

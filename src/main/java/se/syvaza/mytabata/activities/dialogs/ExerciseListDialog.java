/*
 * Shows every exercise from the exercise content provider in a vertical list and hands the tapped
 * one back to the screen that opened this one. onCreate sets up the list and starts the loader.
 * onCreateLoader queries the provider. onLoadFinished wraps the resulting cursor in an adapter
 * that reports clicks back to this activity. onRecyclerItemClick then stores the chosen id in the
 * result intent and closes, so the caller reads the id from its activity result.
 */
package se.syvaza.mytabata.activities.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.adapters.ExerciseCursorRecyclerAdapter;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;
import se.syvaza.mytabata.providers.ExerciseProvider;

public class ExerciseListDialog extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, OnRecyclerItemClick {

    /**
     * The provider URI and projection the loader queries with; the adapter builds its rows from
     * these columns.
     */
    private Uri uri = ExerciseProvider.CONTENT_URI;
    private String[] columns = ExerciseTableHelper.ALL_COLUMNS;

    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_list);

        list = (RecyclerView) findViewById(R.id.list);
        // The list gets its layout manager before the loader starts, so it is ready when
        // onLoadFinished attaches an adapter.
        list.setLayoutManager(new LinearLayoutManager(this));

        getSupportLoaderManager().initLoader(14, null, this);
    }

    @Override
    public void onRecyclerItemClick(View view, Bundle data) {
        // The id arrives in the bundle as an int and is widened to long, so the result extra under
        // "_id" is a long.
        long exerciseId = data.getInt("_id");

        Intent intent = new Intent();
        intent.putExtra("_id", exerciseId);
        // RESULT_OK together with the intent lets the caller pick up the id, and finish() returns
        // control to it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getApplicationContext(), uri, columns, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // A new adapter is built for each delivered cursor, with this activity as its click
        // listener, which is how taps reach onRecyclerItemClick.
        ExerciseCursorRecyclerAdapter adapter = new ExerciseCursorRecyclerAdapter(getApplicationContext(), cursor);
        adapter.setOnClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }
}

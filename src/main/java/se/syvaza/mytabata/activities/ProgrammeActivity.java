/*
 * Shows one premade programme, picked by the "_id" intent extra, with its stats, header image and
 * exercise list, and can start it as a workout. Two cursor loaders run for that id. The programme
 * loader fills the collapsing toolbar title, text fields and a drawable chosen by id, and the
 * exercise loader feeds the RecyclerView adapter. Starting a workout queries the same exercises
 * synchronously, makes one round per exercise and puts the programme in a MyTracker on
 * MyApplication for WorkoutActivity. Tapping an exercise opens ExerciseActivity.
 */
package se.syvaza.mytabata.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.adapters.ExerciseCursorRecyclerAdapter;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.database.ProgrammeTableHelper;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.entities.Prog;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.providers.ExerciseProvider;
import se.syvaza.mytabata.providers.ProgrammeProvider;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyTracker;

public class ProgrammeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, OnRecyclerItemClick {
    private static final int LOADER_PROGRAMME = 1;
    private static final int LOADER_EXERCISE_LIST = 2;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Programme row id shared by both loaders and the start action.
     */
    private Long programmeId;
    private TextView length;
    private TextView difficulty;
    private RecyclerView exercise_list;
    private TextView exercise_count;
    private ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        image = (ImageView) findViewById(R.id.big_ol);
        exercise_count = (TextView) findViewById(R.id.exercise_count);
        length = (TextView) findViewById(R.id.length);
        difficulty = (TextView) findViewById(R.id.difficulty);
        exercise_list = (RecyclerView) findViewById(R.id.exercise_list);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to 1 when the extra is absent, though getExtras itself must return a bundle.
        programmeId = getIntent().getExtras().getLong("_id", 1);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        exercise_list.setLayoutManager(layoutManager);
        exercise_list.setHasFixedSize(true);

        /* start the loader */
        getSupportLoaderManager().initLoader(LOADER_PROGRAMME, null, this);
        // Both loaders read programmeId, so it must be set first; each result arrives in
        // onLoadFinished and is told apart by loader id.
        getSupportLoaderManager().initLoader(LOADER_EXERCISE_LIST, null, this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        Loader<Cursor> loader = null;
        Uri uri;
        switch (loaderId) {
            case LOADER_PROGRAMME:
                uri = ContentUris.withAppendedId(ProgrammeProvider.CONTENT_URI, programmeId);
                loader = new CursorLoader(getApplicationContext(), uri, ProgrammeTableHelper.ALL_COLUMNS, null, null, null);
                break;
            case LOADER_EXERCISE_LIST:
                String[] arg = {String.valueOf(programmeId)};
                uri = ExerciseProvider.CONTENT_URI_PROGRAMME;
                loader = new CursorLoader(getApplicationContext(), uri, ExerciseTableHelper.ALL_COLUMNS, null, arg, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_PROGRAMME:
                // Only the first row is read, since the id URI names a single programme.
                cursor.moveToFirst();
                Prog programme = ProgrammeTableHelper.fromCursor(getApplicationContext(), cursor);
                collapsingToolbarLayout.setTitle(programme.getName());
                collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.white));
                collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
                difficulty.setText(programme.getDifficulty());
                length.setText(programme.getLength() + " min");
                exercise_count.setText(programme.getExerciseCount() + " exercises");
                // The header image is found by name, e.g. programme 3 looks up
                // blurred_programme_3; getIdentifier returns 0 when no such drawable exists.
                int id = getResources()
                        .getIdentifier("blurred_programme_" + programmeId, "drawable", getPackageName());
                image.setImageResource(id);
                break;
            case LOADER_EXERCISE_LIST:
                // A fresh adapter is built on each load; this activity receives item clicks
                // through OnRecyclerItemClick.
                ExerciseCursorRecyclerAdapter adapter = new ExerciseCursorRecyclerAdapter(getApplicationContext(), cursor);
                adapter.setOnClickListener(this);
                exercise_list.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Up starts MainActivity explicitly with the programme list preselected instead of
            // finishing.
            case android.R.id.home:
                // Up returns to MainActivity on the programme list.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra(MainActivity.LAUNCH_FRAGMENT, MainActivity.FRAGMENT_PROGRAMME);
                startActivity(intent);
                return true;
            case R.id.action_start:
                // Premade programmes get a 10-unit preparation time; the name comes from the
                // toolbar title, which is filled only once the programme loader has finished.
                Programme programme = new Programme();
                programme.setPreparationTime(10);
                programme.isPremade = true;
                programme.setName(collapsingToolbarLayout.getTitle().toString());
                String[] arg = {programmeId.toString()};
                // Synchronous query with the same URI and argument as the exercise loader; rows
                // become rounds in cursor order.
                Cursor cursor = getContentResolver().query(ExerciseProvider.CONTENT_URI_PROGRAMME, null, null, arg, null);
                Exercise exercise;
                while (cursor.moveToNext()) {
                    exercise = ExerciseTableHelper.fromCursor(this, cursor);
                    Round round = Round.programme(exercise);
                    programme.addRound(round);
                }
                cursor.close();
                MyTracker tracker = new MyTracker();
                tracker.setProgramme(programme);
                MyApplication.setTracker(tracker);
                intent = new Intent(getApplicationContext(), WorkoutActivity.class);
                startActivity(intent);
                return true;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRecyclerItemClick(View view, Bundle data) {
        // Read as an int from the item bundle and widened to long, because ExerciseActivity
        // receives "_id" as a long extra.
        long id = data.getInt("_id");
        Intent intent = new Intent(getApplicationContext(), ExerciseActivity.class);
        intent.putExtra("_id", id);
        startActivity(intent);
    }
}

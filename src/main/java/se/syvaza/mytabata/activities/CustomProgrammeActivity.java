/*
 * Shows one custom programme, chosen by the "_id" extra, using two cursor loaders: one fills the
 * collapsing toolbar title, length and exercise count, and the other fills a RecyclerView with the
 * programme's exercises. Long-press drag reorders items and swipe removes them, both through the
 * inner touch callback. That callback writes through CustomProgrammeProvider and then calls
 * notifyChange on the exercise URI, so the list loader can reload and rebuild its adapter. Menu
 * actions start a workout built from the exercises, rename the programme through a dialog that
 * answers in onNameEntered, or delete it. New exercises come back from ExerciseListDialog in
 * onActivityResult and are linked in relateExercise. Every query and write is keyed on
 * customProgrammeId, which onCreate sets before either loader starts.
 */
package se.syvaza.mytabata.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.activities.dialogs.ExerciseListDialog;
import se.syvaza.mytabata.adapters.ExerciseCursorRecyclerAdapter;
import se.syvaza.mytabata.database.CustomProgrammeTableHelper;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.dialogs.CustomProgrammeNameDialogFragment;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.entities.Prog;
import se.syvaza.mytabata.fragments.CustomProgrammeInfoFragment;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.providers.CustomProgrammeProvider;
import se.syvaza.mytabata.providers.ExerciseProvider;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyTracker;

public class CustomProgrammeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        CustomProgrammeInfoFragment.OnProgrammeLoaded, CustomProgrammeNameDialogFragment.OnNameEntered,
        OnRecyclerItemClick {

    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on these to tell the programme query
     * from the exercise-list query.
     */
    private static final int LOADER_PROGRAMME = 10;
    private static final int LOADER_EXERCISE_LIST = 20;

    private TextView exercise_count;
    private TextView length;
    private TextView difficulty;
    private RecyclerView exercise_list;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Set once in onCreate and then read by both loaders, the menu actions and the touch callback;
     * the boxed value is never null after onCreate because getLong returns a primitive.
     */
    private Long customProgrammeId;
    /**
     * Kept between loads so the previous helper can be detached before a new one is attached to
     * the same RecyclerView.
     */
    private ItemTouchHelper touchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_programme);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        exercise_count = (TextView) findViewById(R.id.exercise_count);
        length = (TextView) findViewById(R.id.length);
        difficulty = (TextView) findViewById(R.id.difficulty);
        exercise_list = (RecyclerView) findViewById(R.id.exercise_list);

        // Falls back to 1 when the extras lack "_id"; this must run before initLoader below,
        // because onCreateLoader builds its URIs from this id.
        customProgrammeId = getIntent().getExtras().getLong("_id", 1L);
        // setting up toolbar widget
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // setting up the exercise list
        exercise_list.setLayoutManager(linearLayoutManager);
        exercise_list.setHasFixedSize(true);

        getSupportLoaderManager().initLoader(LOADER_PROGRAMME, null, this);
        getSupportLoaderManager().initLoader(LOADER_EXERCISE_LIST, null, this);

        // AD STUFF
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // END OF AD STUFF
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;
        switch (id) {
            case LOADER_PROGRAMME:
                // Single-row URI of this programme, e.g. id 5 gives CONTENT_URI with "/5"
                // appended.
                Uri altContentUri = ContentUris.withAppendedId(CustomProgrammeProvider.CONTENT_URI, customProgrammeId);
                loader = new CursorLoader(getApplicationContext(), altContentUri, CustomProgrammeTableHelper.ALL_COLUMNS, null, null, null);

                break;
            case LOADER_EXERCISE_LIST:
                // The selection is null, so the programme id reaches the provider only through
                // selectionArgs for this URI.
                String[] selectionArgs = {String.valueOf(customProgrammeId)};
                altContentUri = ExerciseProvider.CONTENT_URI_CUSTOM_PROGRAMME;
                loader = new CursorLoader(getApplicationContext(), altContentUri, ExerciseTableHelper.ALL_COLUMNS,
                        null, selectionArgs, null);
                break;

        }
        // Stays null for any id other than the two loader constants.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_PROGRAMME:
                // An empty cursor, such as after the row was deleted, leaves the header views as
                // they were.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Prog programme = CustomProgrammeTableHelper.fromCursor(getApplicationContext(), cursor);

                    collapsingToolbarLayout.setTitle(programme.getName());
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.white));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));

                    // For example, a length of 8 shows as "8 min", and 4 exercises show as "4
                    // exercises".
                    length.setText(programme.getLength() + " min");
                    exercise_count.setText(programme.getExerciseCount() + " exercises");
                }
                break;
            case LOADER_EXERCISE_LIST:
                // A fresh adapter and touch helper are built on every load, including reloads
                // triggered by notifyChange. The previous helper is detached first, so one helper
                // handles each swipe or drag.
                ExerciseCursorRecyclerAdapter adapter = new ExerciseCursorRecyclerAdapter(getApplicationContext(), cursor);
                adapter.setOnClickListener(this);
                exercise_list.setAdapter(adapter);

                // The callback is bound to the adapter just created, so swipe and drag positions
                // refer to the current cursor.
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                if (touchHelper != null) {
                    touchHelper.attachToRecyclerView(null);
                }
                touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(exercise_list);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
        }
    }

    /**
     * Creating the menu buttons
     *
     * @param menu menu XML
     * @return must return true for the menu to be displayed; if you return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_programme, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // MainActivity reads this extra to pick its starting fragment.
                intent.putExtra(MainActivity.LAUNCH_FRAGMENT, MainActivity.FRAGMENT_PROGRAMME);
                startActivity(intent);
                return true;
            case R.id.action_start:
                // Builds the workout with a preparation time of 10 and one round per exercise, in
                // the order the cursor returns them.
                Programme programme = new Programme();
                programme.setPreparationTime(10);
                programme.isPremade = true;
                // The name is read back from the collapsing toolbar title that the loader sets, not
                // from the database row.
                programme.setName(collapsingToolbarLayout.getTitle().toString());

                // Uses the same URI and argument as the exercise-list loader, but with a null
                // projection, so all columns come back.
                String[] selectionArgs = {customProgrammeId.toString()};
                Cursor exercisesCursor = getContentResolver().query(ExerciseProvider.CONTENT_URI_CUSTOM_PROGRAMME,
                        null, null, selectionArgs, null);

                // For each exercise, create round.
                while (exercisesCursor.moveToNext()) {
                    Exercise exercise = ExerciseTableHelper.fromCursor(this, exercisesCursor);
                    programme.addRound(Round.programme(exercise));
                }
                // Closed here because this cursor is queried directly rather than managed by a
                // loader.
                exercisesCursor.close();

                //Setting up and starting the activity
                MyTracker tracker = new MyTracker();
                tracker.setProgramme(programme);
                // The WorkoutActivity intent below carries no extras, so the programme reaches it
                // only through this tracker stored on MyApplication.
                MyApplication.setTracker(tracker);

                Intent intent2 = new Intent(getApplicationContext(), WorkoutActivity.class);
                startActivity(intent2);

                return true;
            case R.id.action_rename:
                // Create an instance of the dialog fragment and show it
                DialogFragment dialog = new CustomProgrammeNameDialogFragment();
                Bundle args = new Bundle();
                args.putString(CustomProgrammeNameDialogFragment.TITLE, "Rename");
                // Uses the current title as the hint; the entered name comes back through
                // onNameEntered.
                args.putString(CustomProgrammeNameDialogFragment.HINT, collapsingToolbarLayout.getTitle().toString());
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "custom_programme_name_dialog");

                return true;
            case R.id.action_delete:
                // deleting the whole custom programme
                Uri uri = ContentUris.withAppendedId(CustomProgrammeProvider.CONTENT_URI, customProgrammeId);
                getContentResolver().delete(uri, null, null);

                // closing the activity
                finish();
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    public void onActionButtonClick(View view) {
        Intent intent = new Intent(this, ExerciseListDialog.class);
        // Request code 1; onActivityResult checks only the result code, not this request code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // add the chosen exercise to the programme
                long exerciseId = data.getExtras().getLong("_id");
                relateExercise(customProgrammeId, exerciseId);
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onProgrammeLoaded(Prog programme) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(programme.getName());
    }

    @Override
    public void onRecyclerItemClick(View view, Bundle extra) {
        // The adapter puts the id into the bundle as an int. It is widened to long because
        // ExerciseActivity reads "_id" with getLong, and an int extra would read back as 0.
        long exercise_id = Long.valueOf(extra.getInt("_id"));
        Intent intent = new Intent(getApplicationContext(), ExerciseActivity.class);
        intent.putExtra("_id", exercise_id);
        startActivity(intent);
    }

    @Override
    public void onNameEntered(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Writes the new name into the "name" column of this programme's row.
        Uri uri = ContentUris.withAppendedId(CustomProgrammeProvider.CONTENT_URI, customProgrammeId);
        getContentResolver().update(uri, values, null, null);
    }

    private void relateExercise(long customProgrammeId, long exerciseId) {
        ContentValues values = new ContentValues();
        // Inserts one link row pairing the programme with the exercise; adding the same exercise
        // twice inserts a second row.
        values.put("programme_id", customProgrammeId);
        values.put("exercise_id", exerciseId);
        getContentResolver().insert(CustomProgrammeProvider.CONTENT_URI_EXERCISE, values);

        // Both URIs are notified: the programme loader recomputes length and count, and the
        // exercise loader rebuilds the list.
        getContentResolver().notifyChange(CustomProgrammeProvider.CONTENT_URI, null);
        getContentResolver().notifyChange(ExerciseProvider.CONTENT_URI_CUSTOM_PROGRAMME, null);

    }

    private void unrelateExercise(long customProgrammeId, int position) {
        // Rows are matched by programme id and stored position.
        String selection = "custom_programme_id = ? AND position = ?";
        // Stored positions start at 1 and adapter positions start at 0, so the value is shifted by
        // one; for example, swiping the third item (adapter position 2) deletes the row with
        // position 3.
        String[] selectionArgs = {String.valueOf(customProgrammeId), String.valueOf(position + 1)};
        getContentResolver().delete(CustomProgrammeProvider.CONTENT_URI_EXERCISE, selection, selectionArgs);

        getContentResolver().notifyChange(CustomProgrammeProvider.CONTENT_URI, null);
        getContentResolver().notifyChange(ExerciseProvider.CONTENT_URI_CUSTOM_PROGRAMME, null);
    }

    /**
     * This class is the implementation for the simple callback which takes care of
     * swipe and drag and drop events for the RecyclerView.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        /**
         * The adapter this callback was built with, replaced together with the callback on every
         * list reload.
         */
        private final ExerciseCursorRecyclerAdapter mAdapter;

        public SimpleItemTouchHelperCallback(ExerciseCursorRecyclerAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag only vertically; swipe in either horizontal direction, and both directions
            // remove the item.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        /**
         * Asks CustomProgrammeProvider to move the dragged exercise
         * one step up or down within the custom programme.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // These positions starts on 0
            int fromPosition = viewHolder.getAdapterPosition();
            // The target position is used only to choose the direction; the distance between the
            // two positions is not sent to the provider.
            int toPosition = target.getAdapterPosition();

            // update the position by using content provider.
            ContentValues values = new ContentValues();
            // The provider gets the programme id and the 0-based source position. For example,
            // dragging from 2 toward 3 sends MOVE_DOWN with position 2, and dragging from 3 toward
            // 2 sends MOVE_UP with position 3.
            values.put("programmeId", customProgrammeId);
            values.put("position", fromPosition);

            if (fromPosition < toPosition) {
                getContentResolver().update(CustomProgrammeProvider.CONTENT_URI_MOVE_DOWN,
                        values, null, null);
            } else {
                getContentResolver().update(CustomProgrammeProvider.CONTENT_URI_MOVE_UP,
                        values, null, null);

            }
            // Only the exercise-list URI is notified here, unlike relateExercise and
            // unrelateExercise, which also notify the programme URI.
            getContentResolver().notifyChange(ExerciseProvider.CONTENT_URI_CUSTOM_PROGRAMME, null);

            // Returning true tells ItemTouchHelper the move happened. The adapter is not notified
            // here: the visible order changes when the cursor reloads, on the change notified above.
            return true;

        }

        /**
         * Removes the swiped exercise from the custom programme.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The adapter position at swipe time; unrelateExercise converts it to the 1-based
            // stored position.
            int position = viewHolder.getAdapterPosition();
            mAdapter.getItemId(position);

            unrelateExercise(customProgrammeId, position);
        }
    }
}

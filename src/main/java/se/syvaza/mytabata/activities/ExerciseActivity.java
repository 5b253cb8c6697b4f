package se.syvaza.mytabata.activities;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.providers.ExerciseProvider;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyTracker;

/**
 * Shows one exercise's name, key points, muscle groups and YouTube video, and can start a
 * one-round quick workout.
 */
public class ExerciseActivity extends ActionBarActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        YouTubePlayer.OnInitializedListener,
        YouTubePlayer.OnFullscreenListener {

    /**
     * The sensor-portrait constant only exists from API 9, so older devices get plain portrait.
     */
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    private YouTubePlayerSupportFragment videoFragment;
    private LinearLayout baseLayout;
    private View otherViews;
    private LinearLayout keyPoints;
    private LinearLayout muscleGroups;
    private Exercise exercise;

    /**
     * Set by the player's fullscreen callback and read by doLayout.
     */
    private boolean fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        // Setting up toolbar widget
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Instantiating layouts
        baseLayout = (LinearLayout) findViewById(R.id.layout);
        otherViews = findViewById(R.id.other_views);
        keyPoints = (LinearLayout) findViewById(R.id.key_points);
        muscleGroups = (LinearLayout) findViewById(R.id.muscle_groups);

        // The activity is only ever launched
        // with an ID parameter, so we're getting it here
        Bundle b = new Bundle();
        // The loader reads the id from this bundle. A missing extra gives 0.
        b.putLong("_id", getIntent().getExtras().getLong("_id"));

        // Adding the YouTube video player fragment
        videoFragment = YouTubePlayerSupportFragment.newInstance();
        // The commit runs asynchronously, so videoFragment.getView(), which doLayout depends on,
        // stays null until the fragment has created its view.
        getSupportFragmentManager().beginTransaction().replace(R.id.video, videoFragment).commit();
        // Initializing the loader, the rest of the work is done in onLoadFinished
        getLoaderManager().initLoader(1, b, this);

        // AD STUFF
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // END OF AD STUFF
    }

    /**
     * Responsible for modifying the layout depending on if the user specified
     * fullscreen or portrait orientation, and the orientation on screen.
     */
    private void doLayout() {
        // The cast requires the player's parent to be a LinearLayout; the weight settings below
        // only apply there.
        LinearLayout.LayoutParams playerParams =
                (LinearLayout.LayoutParams) videoFragment.getView().getLayoutParams();

        if (fullscreen) {
            // When in fullscreen, the visibility of all other views than the player should be
            // set to GONE and the player should be the whole screen size
            playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            otherViews.setVisibility(View.GONE);
        } else {
            // This reverts every change made in the above block
            otherViews.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams otherViewsParams = otherViews.getLayoutParams();
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape puts the player and the other views side by side. Width 0 plus weight
                // lets LinearLayout share out the width.
                otherViewsParams.width = 0;
                playerParams.width = 0;
                playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                otherViewsParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                playerParams.weight = 1;
                baseLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                // Portrait stacks them. Height 0 leaves the other views only the space their
                // weight grants.
                otherViewsParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                playerParams.weight = 0;
                otherViewsParams.height = 0;
                baseLayout.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        doLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doLayout();
    }


    /**
     * Creating the menu buttons
     *
     * @param menu menu XML
     * @return must return true for the menu to be displayed; if you return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Implements the menu buttons
     *
     * @param item which item on menu bar that was pressed
     * @return boolean if the buttons were successfully pressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra(MainActivity.LAUNCH_FRAGMENT, MainActivity.FRAGMENT_EXERCISE);
                startActivity(intent);
                break;
            case R.id.action_start:
                // Create the programme and thereafter the Tracker containing it.
                Programme programme = new Programme();
                programme.addRound(Round.quickStart(exercise));
                programme.setPreparationTime(10);
                MyTracker tracker = new MyTracker();
                tracker.setProgramme(programme);
                MyApplication.setTracker(tracker);

                Intent intent2 = new Intent(getApplicationContext(), WorkoutActivity.class);
                startActivity(intent2);
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The activity is launched with id so the default state is to fetch an exercise
        Uri contentUri = ContentUris.withAppendedId(ExerciseProvider.CONTENT_URI, args.getLong("_id"));
        return new CursorLoader(getApplicationContext(), contentUri, ExerciseTableHelper.ALL_COLUMNS, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Grab the exercise from the cursor, set the title and grab the key points and muscle groups
        exercise = ExerciseTableHelper.fromCursor(getApplicationContext(), data);
        getSupportActionBar().setTitle(exercise.getName());

        // Populating the Key Points view
        TextView tv;
        // Views are appended on every load, and each copies its container's layout params.
        for (String str : exercise.getKeyPoints()) {
            tv = new TextView(this);
            tv.setLayoutParams(keyPoints.getLayoutParams());
            tv.setText(str);
            tv.setTextSize(16);
            keyPoints.addView(tv);
        }

        // Populating the Muscle Groups view
        String[] _muscleGroups = exercise.getMuscleGroups();
        for (String str : _muscleGroups) {
            tv = new TextView(this);
            tv.setLayoutParams(muscleGroups.getLayoutParams());
            tv.setText(str);
            tv.setTextSize(16);
            muscleGroups.addView(tv);
        }

        // The player is initialized only after the exercise loads, because onInitializationSuccess
        // needs its YouTube id.
        videoFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // With audio focus unmanaged, the player neither requests nor reacts to audio focus.
        player.setManageAudioFocus(false);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setOnFullscreenListener(this);

        // A restored player keeps its own video and position. cueVideo loads the video without
        // starting playback.
        if (!wasRestored) {
            player.cueVideo(exercise.getYouTubeId());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // The YouTube library supplies the recovery dialog; 1 is its request code.
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = String.format("You need the official Android YouTube application in order to watch videos. Sorry for the inconvenience.", errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}

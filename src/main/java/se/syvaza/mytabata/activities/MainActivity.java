/*
 * Hosts a navigation drawer whose positions map to four content fragments, and routes button and
 * menu actions from those fragments to other activities. selectItem is the single switch point: it
 * stores the position in MyApplication, replaces the fragment in the content frame and sets
 * menuResource, then invalidates the options menu so onCreateOptionsMenu inflates the right menu.
 * The workout handlers cast the current fragment to StartFragment to read the shown exercise. They
 * build a one-round Programme, wrap it in a MyTracker stored on MyApplication, then start
 * WorkoutActivity. New custom programmes are named in a dialog, inserted through the content
 * provider and opened in CustomProgrammeActivity.
 */
package se.syvaza.mytabata.activities;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.MobileAds;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.adapters.NavigationDrawerAdapter;
import se.syvaza.mytabata.dialogs.CustomProgrammeNameDialogFragment;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.fragments.ExerciseFragment;
import se.syvaza.mytabata.fragments.ExerciseListFragment;
import se.syvaza.mytabata.fragments.HistoryListFragment;
import se.syvaza.mytabata.fragments.MuscleGroupsDialogFragment;
import se.syvaza.mytabata.fragments.ProgrammeFragment;
import se.syvaza.mytabata.fragments.StartFragment;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.providers.CustomProgrammeProvider;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyTracker;

public class MainActivity extends AppCompatActivity implements MuscleGroupsDialogFragment.ExerciseFilterListener, CustomProgrammeNameDialogFragment.OnNameEntered {

    /**
     * Intent extra key; when present, its int value overrides the remembered drawer position in
     * onCreate.
     */
    public static final String LAUNCH_FRAGMENT = "fragment_start";
    /**
     * Drawer positions: each value both indexes mMenuItems in selectItem and selects its switch
     * case, so the order must match the menu_items array.
     */
    public static final int FRAGMENT_EXERCISE = 2;
    public static final int FRAGMENT_HISTORY = 3;
    public static final int FRAGMENT_PROGRAMME = 1;
    public static final int FRAGMENT_START = 0;
    private int mPosition = 0;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] mMenuItems;
    private TextView mTitle;
    private Toolbar mToolbar;
    /**
     * Currently shown fragment; handlers cast it to StartFragment or ExerciseListFragment, so each
     * works only while the matching drawer position is active.
     */
    private Fragment fragment;
    /**
     * Set by selectItem before invalidateOptionsMenu, so the next onCreateOptionsMenu inflates the
     * menu for the new fragment.
     */
    int menuResource;
    private IInAppBillingService mService;
    /**
     * Keeps the billing binder only while connected; onDestroy uses a non-null mService to decide
     * whether to unbind.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("");
        setSupportActionBar(mToolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mMenuItems = getResources().getStringArray(R.array.menu_items);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new NavigationDrawerAdapter(this, mMenuItems));

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // On recreation the position is restored from the application-wide
        // MyApplication.currentDrawerPosition, not from the bundle; a fresh launch keeps 0, the
        // start screen.
        if (savedInstanceState != null) {
            mPosition = MyApplication.currentDrawerPosition;
        }

        // A LAUNCH_FRAGMENT extra wins over the restored position, e.g. ProgrammeActivity's Up
        // passes FRAGMENT_PROGRAMME (1) to reopen the programme list.
        selectItem(getIntent().hasExtra(LAUNCH_FRAGMENT) ? getIntent().getExtras().getInt(LAUNCH_FRAGMENT) : mPosition);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    /**
     * Inserts a row holding the entered name, notifies observers of the provider URI so lists
     * refresh, then opens CustomProgrammeActivity with the id parsed from the returned row URI (a
     * URI ending in /5 gives 5).
     */
    @Override
    public void onNameEntered(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name.toString());
        Uri creation = getContentResolver().insert(CustomProgrammeProvider.CONTENT_URI, values);
        getContentResolver().notifyChange(CustomProgrammeProvider.CONTENT_URI, null);
        Long id = ContentUris.parseId(creation);
        Intent intent = new Intent(MainActivity.this, CustomProgrammeActivity.class);
        intent.putExtra("_id", id);
        MainActivity.this.startActivity(intent);
    }

    /**
     * Switches content at once and closes the drawer 100 ms later via a main-thread Handler.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mDrawerLayout.closeDrawer(mDrawerList);
                }
            }, 100);
        }
    }

    private void selectItem(int position) {
        // Stored globally so onCreate can restore the same screen after the activity is recreated.
        MyApplication.currentDrawerPosition = position;
        setTitle(mMenuItems[position]);
        fragment = null;

        switch (position) {
            case FRAGMENT_START:
                menuResource = R.menu.empty;
                fragment = new StartFragment();
                break;
            case FRAGMENT_PROGRAMME:
                menuResource = R.menu.empty;
                fragment = new ProgrammeFragment();
                break;
            case FRAGMENT_EXERCISE:
                menuResource = R.menu.exercises;
                fragment = new ExerciseListFragment();
                break;
            case FRAGMENT_HISTORY:
                menuResource = R.menu.empty;
                // The history list gets a zero divider height and the row_history layout through
                // its arguments.
                Bundle args = new Bundle();
                args.putInt("arg_divider_height", 0);
                args.putInt("arg_layout", R.layout.row_history);
                fragment = new HistoryListFragment();
                fragment.setArguments(args);
                break;
        }
        // Forces onCreateOptionsMenu to run again so the toolbar shows menuResource for the new
        // fragment.
        invalidateOptionsMenu();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer indicator with the drawer's restored open or closed state once the
        // view state is back.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can refresh its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(menuResource, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home taps go to the drawer toggle; action_start runs the same quick start as the quick_start
     * button in open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return mDrawerToggle.onOptionsItemSelected(item);
            case R.id.action_start:
                StartFragment frag = (StartFragment) fragment;
                ExerciseFragment fragment = (ExerciseFragment) frag.exerciseFragment;
                Exercise exercise = fragment.exercise;
                // A one-round programme from the exercise shown on the start screen; the tracker
                // travels to WorkoutActivity through MyApplication, not through the intent.
                Round round = Round.quickStart(exercise);
                Programme programme = new Programme();
                programme.addRound(round);
                MyTracker tracker = new MyTracker();
                tracker.setProgramme(programme);
                MyApplication.setTracker(tracker);
                Intent intent = new Intent(getApplicationContext(), WorkoutActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the muscle group filter; the chosen filter comes back through onFinishFilterDialog.
     */
    public void openFilterDialog(MenuItem item) {
        // Create and show the dialog.
        DialogFragment newFragment = new MuscleGroupsDialogFragment();
        newFragment.show(getSupportFragmentManager(), "muscle_groups_dialog");
    }

    /**
     * Title and hint reach the dialog as arguments; the entered name comes back through
     * onNameEntered.
     */
    public void openCreateNewCustomProgrammeDialog(View view) {
        DialogFragment fragment = new CustomProgrammeNameDialogFragment();
        Bundle args = new Bundle();
        args.putString(CustomProgrammeNameDialogFragment.TITLE, "Create a new programme");
        args.putString(CustomProgrammeNameDialogFragment.HINT, "Name");
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "custom_programme_name_dialog");
    }

    /**
     * Hands the chosen filter to the exercise list; the cast needs the exercise list to be the
     * current fragment.
     */
    @Override
    public void onFinishFilterDialog(int which) {
        ((ExerciseListFragment) fragment).update(which);
    }

    public void onExerciseSelected(long id) {
        Intent intent = new Intent(getApplicationContext(), ExerciseActivity.class);
        intent.putExtra("_id", id);
        startActivity(intent);
    }

    /**
     * Click handler for start-screen views, chosen by view id; exercise and quick_start read the
     * exercise from the start fragment's ExerciseFragment.
     */
    public void open(View view) {
        switch (view.getId()) {
            case R.id.exercise: {
                StartFragment frag = (StartFragment) fragment;
                ExerciseFragment fragment = (ExerciseFragment) frag.exerciseFragment;
                Exercise exercise = fragment.exercise;
                Intent intent = new Intent(getApplicationContext(), ExerciseActivity.class);
                // Boxed as Long so ExerciseActivity gets the same long "_id" extra as from
                // onExerciseSelected.
                intent.putExtra("_id", Long.valueOf(exercise.getId()));
                startActivity(intent);
                break;
            }
            case R.id.quick_start: {
                StartFragment frag = (StartFragment) fragment;
                ExerciseFragment fragment = (ExerciseFragment) frag.exerciseFragment;
                Exercise exercise = fragment.exercise;
                Round round = Round.quickStart(exercise);
                Programme programme = new Programme();
                programme.addRound(round);
                MyTracker tracker = new MyTracker();
                tracker.setProgramme(programme);
                MyApplication.setTracker(tracker);
                Intent intent = new Intent(getApplicationContext(), WorkoutActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.history:
                // Goes through selectItem so the remembered drawer position and the toolbar menu
                // follow the switch.
                selectItem(FRAGMENT_HISTORY);
                break;
        }
    }
}

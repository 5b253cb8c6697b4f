/*
 * Lists history entries in a RecyclerView, choosing the source through the VIEW_TYPE argument:
 * TYPE_ALL selects HistoryProvider.CONTENT_URI and TYPE_LAST_3 selects CONTENT_URI_LAST_3.
 * onActivityCreated starts loader 1 with the fragment arguments. onCreateLoader maps the view type
 * to a URI, and each finished load replaces the adapter.
 */
package se.syvaza.mytabata.fragments;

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

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.adapters.HistoryCursorRecyclerAdapter;
import se.syvaza.mytabata.providers.HistoryProvider;

public class HistoryListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public final static String VIEW_TYPE = "view_type";
    public final static String ARG_LAYOUT = "arg_layout";
    public static final String ARG_DIVIDER_HEIGHT = "arg_divider_height";
    /**
     * Values for VIEW_TYPE; any other value is treated as TYPE_ALL.
     */
    public final static int TYPE_ALL = 1;
    public final static int TYPE_LAST_3 = 2;
    private RecyclerView list;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must have arguments, because onCreateLoader reads VIEW_TYPE from them
        // without a null check.
        getLoaderManager().initLoader(1, getArguments(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.custom_list, container, false);

        list = (RecyclerView) main.findViewById(R.id.list);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        list.setLayoutManager(linearLayoutManager);
        list.setHasFixedSize(true);

        return main;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;
        int view_type = args.getInt(VIEW_TYPE, TYPE_ALL);
        Uri uri;
        switch (view_type) {
            case TYPE_LAST_3:
                uri = HistoryProvider.CONTENT_URI_LAST_3;
                break;
            case TYPE_ALL:
            // A missing VIEW_TYPE falls back to TYPE_ALL through getInt's default, and unknown
            // values land in default, so both cases show the full history.
            default:
                uri = HistoryProvider.CONTENT_URI;
                break;
        }
        loader = new CursorLoader(getActivity(), uri,
                HistoryProvider.ALL_COLUMNS, null, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each load gets a new adapter built on the returned cursor.
        HistoryCursorRecyclerAdapter adapter = new HistoryCursorRecyclerAdapter(getActivity().getApplicationContext(), cursor);
        list.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}

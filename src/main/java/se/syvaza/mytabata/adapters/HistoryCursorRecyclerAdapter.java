/*
 * Binds history rows from a cursor into a list showing when each workout happened and how long it
 * lasted. The base class passes onBindViewHolder a cursor on the current row. That method maps the
 * row to a History with HistoryTableHelper.fromCursor, rewrites the stored timestamp into a
 * shorter form and formats the length with Nicer.secondsToString.
 */
package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.HistoryTableHelper;
import se.syvaza.mytabata.entities.History;
import se.syvaza.mytabata.utils.Nicer;

public class HistoryCursorRecyclerAdapter extends AbstractCursorRecyclerAdapter<HistoryCursorRecyclerAdapter.ViewHolder> {


    /**
     * Keeps the row's two text views so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public TextView length;

        public ViewHolder(View view) {
            super(view);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            length = (TextView) view.findViewById(R.id.length);
        }

    }

    private Context context;

    public HistoryCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        // The context is kept because HistoryTableHelper.fromCursor takes one.
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_plain, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        History history = HistoryTableHelper.fromCursor(context, cursor);

        // Beautify timestamp.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The output uses the standalone abbreviated month name, a dot, the unpadded day and
        // 24-hour time, all in the default locale.
        SimpleDateFormat output = new SimpleDateFormat("LLL. d, HH:mm");
        String when;

        try {
            Date date = input.parse(history.getTimestamp());
            when = output.format(date);
        } catch (ParseException e) {
            Log.d("TAG", e.getMessage());
            when = history.getTimestamp();
        }

        viewHolder.timestamp.setText(when);
        viewHolder.length.setText(Nicer.secondsToString(history.getLength()));

    }
}

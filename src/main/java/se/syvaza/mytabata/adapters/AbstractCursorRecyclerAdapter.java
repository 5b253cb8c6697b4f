package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;

/**
 * RecyclerView adapter over a cursor: one item per row. Subclasses bind a holder with the cursor
 * already moved to that holder's row, and may hand taps on it to the click listener.
 */
public abstract class AbstractCursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected Cursor mCursor;
    private OnRecyclerItemClick mListener;

    public AbstractCursorRecyclerAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;
    }

    public void setOnClickListener(OnRecyclerItemClick listener) {
        mListener = listener;
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    /**
     * A tap on the row hands the listener a Bundle with the row's int "_id".
     */
    protected void handOnClicks(View itemView, final int id) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putInt("_id", id);
                mListener.onRecyclerItemClick(view, data);
            }
        });
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        mCursor.moveToPosition(position);
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    /**
     * The row's _id column.
     */
    @Override
    public long getItemId(int position) {
        mCursor.moveToPosition(position);
        return mCursor.getLong(mCursor.getColumnIndex("_id"));
    }
}

/*
 * Lists programmes from one of two tables. The flag fixed at construction decides whether
 * CustomProgrammeTableHelper or ProgrammeTableHelper reads each cursor row. Either way the result
 * is a Prog, whose name, exercise count and level fill a holder inflated from row_programme. The
 * base adapter positions the cursor before each bind and wires the tap.
 */
package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.CustomProgrammeTableHelper;
import se.syvaza.mytabata.database.ProgrammeTableHelper;
import se.syvaza.mytabata.entities.Prog;

/**
 * One row per premade or custom programme: name, exercise count and, for a premade one, its
 * level. A tap hands the listener the programme's int "_id".
 */
public class ProgrammeCursorRecyclerAdapter extends AbstractCursorRecyclerAdapter<ProgrammeCursorRecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView exerciseCount;
        public TextView difficulty;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            exerciseCount = (TextView) view.findViewById(R.id.exercise_count);
            difficulty = (TextView) view.findViewById(R.id.difficulty);
        }

    }

    /**
     * Set once, so one adapter reads only one table. The premade and custom lists each need their
     * own instance.
     */
    private final boolean mIsCustom;
    public ProgrammeCursorRecyclerAdapter(Context context, Cursor cursor, boolean isCustom) {
        super(context, cursor);
        mIsCustom = isCustom;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_programme, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        Prog programme = mIsCustom
                ? CustomProgrammeTableHelper.fromCursor(mContext, cursor)
                : ProgrammeTableHelper.fromCursor(mContext, cursor);

        viewHolder.name.setText(programme.getName());
        // A count of 5 reads "5 exercises". The plural is used for every count, 1 included.
        viewHolder.exerciseCount.setText(programme.getExerciseCount() + " exercises");
        // Custom programmes have no level.
        viewHolder.difficulty.setText(mIsCustom ? "" : programme.getDifficulty());
        // Replaces the listener left from the recycled holder's previous row.
        handOnClicks(viewHolder.itemView, programme.getId());
    }
}

/*
 * Turns each cursor row into an exercise list item. The base adapter moves the cursor to the
 * item's position, ExerciseTableHelper.fromCursor reads that row into an Exercise, and its name,
 * difficulty text and thumbnail fill a holder inflated from row_exercise.
 */
package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.entities.Exercise;

/**
 * One row per exercise: thumbnail, name and difficulty. A tap hands the listener the exercise's
 * int "_id".
 */
public class ExerciseCursorRecyclerAdapter extends AbstractCursorRecyclerAdapter<ExerciseCursorRecyclerAdapter.ViewHolder> {

    /**
     * Looks up the three row views once per inflated item, so binding a recycled holder only has
     * to set what they show.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView difficulty;
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            difficulty = (TextView) view.findViewById(R.id.difficulty);
            image = (ImageView) view.findViewById(R.id.image);
        }

    }

    public ExerciseCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exercise, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        // The base adapter has already moved the cursor to this holder's position, so this reads
        // that row and no other.
        Exercise exercise = ExerciseTableHelper.fromCursor(mContext, cursor);

        viewHolder.name.setText(exercise.getName());
        viewHolder.difficulty.setText(exercise.getDifficulty());
        viewHolder.image.setImageResource(exercise.getThumbnail());
        // A recycled view gets a new click listener here, so a tap reports the id of the row it
        // shows now, not the row it showed before.
        handOnClicks(viewHolder.itemView, exercise.getId());
    }
}

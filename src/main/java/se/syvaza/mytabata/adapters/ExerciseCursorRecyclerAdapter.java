package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.interfaces.OnRecyclerItemClick;

/**
 * One row per exercise: thumbnail, name and difficulty. A tap hands the listener the exercise's
 * int "_id".
 */
public class ExerciseCursorRecyclerAdapter extends AbstractCursorRecyclerAdapter<ExerciseCursorRecyclerAdapter.ViewHolder> {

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

    private OnRecyclerItemClick mListener;

    public ExerciseCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public void setOnClickListener(OnRecyclerItemClick listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exercise, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        final Exercise exercise = ExerciseTableHelper.fromCursor(mContext, cursor);

        viewHolder.name.setText(exercise.getName());
        viewHolder.difficulty.setText(exercise.getDifficulty());
        viewHolder.image.setImageResource(exercise.getThumbnail());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putInt("_id", exercise.getId());
                mListener.onRecyclerItemClick(view, data);
            }
        });
    }
}

/*
 * Lists the exercises of the tracker's historical programmes, one row per round, and marks each
 * row with a check or a cross. The constructor flattens programmes and their rounds into one
 * exercise list. getCount and getView read from that list. getView compares each row position with
 * the tracker's done count to choose the icon, and reuses rows through ViewHolder tags.
 */
package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.utils.MyTracker;

public class ExerciseCompleteArrayAdapter extends ArrayAdapter<String> {

    private final ArrayList<Exercise> exercises = new ArrayList<>();
    private final MyTracker mTracker;

    public ExerciseCompleteArrayAdapter(Context context, MyTracker tracker) {
        super(context, R.layout.row_exercise_completed);
        mTracker = tracker;

        // Exercises are added in programme order, then round order, so positions count rounds
        // across all programmes; two programmes of 8 rounds give 16 rows.
        for (Programme programme : mTracker.getHistoricalProgrammes()) {
            for (Round round : programme.getRounds()) {
                exercises.add(round.getExercise());
            }
        }

    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Only a freshly inflated row needs a holder; a recycled row already carries one in its
        // tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_exercise_completed, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.image = (ImageView) row.findViewById(R.id.check);

            row.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) row.getTag();
        holder.name.setText(exercises.get(position).getName());

        int drawable;
        // Rows before the done count get a check and the rest a cross; with a done count of 3,
        // positions 0 to 2 are checked and 3 onward crossed.
        if (position < mTracker.getExerciseDoneCount()) {
            drawable = R.drawable.ic_check_black_24dp;
        } else {
            drawable = R.drawable.ic_close_black_24dp;
        }

        holder.image.setImageResource(drawable);

        return row;
    }

    static class ViewHolder {
        public ImageView image;
        public TextView name;
    }

}

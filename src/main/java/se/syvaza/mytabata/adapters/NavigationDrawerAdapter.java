/*
 * Supplies the rows of a navigation menu, pairing each label in the given array with the drawable
 * at the same index in mIcons. getView inflates a new menu_item row on every call, without reusing
 * convertView, and fills in its text and icon.
 */
package se.syvaza.mytabata.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import se.syvaza.mytabata.R;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {

    /**
     * Icon resource ids indexed by menu position; the constructor fills indexes 0 to 3.
     */
    private final int[] mIcons = new int[5];
    private final Context mContext;
    private final String[] mValues;

    public NavigationDrawerAdapter(Context context, String[] values) {
        super(context, R.layout.menu_item, values);
        mContext = context;
        mValues = values;
        mIcons[0] = R.drawable.ic_home_black_24dp;
        mIcons[1] = R.drawable.ic_view_headline_black_24dp;
        mIcons[2] = R.drawable.ic_mood_black_24dp;
        mIcons[3] = R.drawable.ic_history_black_24dp;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.menu_item, parent, false);
        TextView text = (TextView) row.findViewById(R.id.text);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);

        text.setText(mValues[position]);
        // The same position indexes both arrays, so labels and icons must be given in the same
        // order.
        icon.setImageResource(mIcons[position]);

        return row;
    }

}

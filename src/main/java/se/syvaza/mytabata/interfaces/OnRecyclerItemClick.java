/*
 * Callback for a tapped list row: it gets the row's view and a Bundle with its data, such as the
 * _ID read by ProgrammeListFragment.
 */
package se.syvaza.mytabata.interfaces;

import android.os.Bundle;
import android.view.View;

public interface OnRecyclerItemClick {
	void onRecyclerItemClick(View v, Bundle data);
}

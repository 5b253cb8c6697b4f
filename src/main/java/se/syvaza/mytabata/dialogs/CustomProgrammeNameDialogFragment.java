/*
 * Asks the user for a programme name in an alert dialog with a single-line text field, and hands a
 * non-empty name to the host activity. The title and hint come from the fragment's arguments under
 * TITLE and HINT, so the caller must set both before showing the dialog. onAttach binds the
 * activity as the OnNameEntered callback. onCreateDialog builds the text field and the two
 * buttons, with the fragment itself as the click listener. onActivityCreated then raises the soft
 * keyboard once the dialog window exists.
 */
package se.syvaza.mytabata.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

public class CustomProgrammeNameDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * These are argument keys, not display text; onCreateDialog reads the title and hint under
     * them.
     */
    public static String TITLE = "title";
    public static String HINT = "hint";

    OnNameEntered mCallback;
    private EditText input;

    public interface OnNameEntered {
        public void onNameEntered(String name);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails as soon as the fragment is attached when the host activity does not implement
            // OnNameEntered, instead of failing later on the OK click.
            mCallback = (OnNameEntered) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNameEntered");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only OK is handled. CANCEL, and OK with an empty name, both end without calling the
        // callback; the empty case shows a toast.
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                Editable name = input.getText();
                if (name.toString().equals("")) {
                    Toast.makeText(getActivity(),
                            "You must name your programme",
                            Toast.LENGTH_SHORT).show();
                } else {
                    mCallback.onNameEntered(name.toString());
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        input = new EditText(getActivity());
        input.setHint(args.getString(HINT));
        input.setLines(1);
        // Capitalises the first letter of each sentence as the user types.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(args.getString(TITLE));
        alertDialogBuilder.setPositiveButton("OK", this);
        alertDialogBuilder.setNegativeButton("CANCEL", this);
        alertDialogBuilder.setView(input, 40, 20, 40, 20);
        return alertDialogBuilder.create();
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}

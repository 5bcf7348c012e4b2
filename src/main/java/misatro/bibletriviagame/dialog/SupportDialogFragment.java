/*
 * Builds an alert that offers to remove ads. The positive button is passed to the listener given
 * through setListener, and the negative button only closes the dialog. The listener is a plain
 * field and is not stored in the arguments, so a fragment recreated by the system has no listener
 * until setListener is called again. In that case the null check makes the positive button just
 * close the dialog.
 */
package misatro.bibletriviagame.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import misatro.bibletriviagame.R;

public class SupportDialogFragment extends DialogFragment
{
    private SupportListener mListener;

    @Override
    public
    Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.remove_ads_title)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.remove_ads, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        if(mListener!=null)
                            mListener.onPositiveClick();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public static SupportDialogFragment newInstance() {
        // The arguments bundle is empty; newInstance only attaches it.
        Bundle args = new Bundle();

        SupportDialogFragment fragment = new SupportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SupportListener listener)
    {
        mListener = listener;
    }

    /*
     * Interfaces
     */

    public interface SupportListener
    {
        void onPositiveClick();
    }
}

/*
 * Wraps an existing Dialog in a DialogFragment so a FragmentManager can show it, passing cancel
 * events to an optional listener. create stores the dialog and the listener, onCreateDialog hands
 * the stored dialog back, and onCancel forwards to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragmentWrapper extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;


    public static DialogFragmentWrapper create(Dialog dialog,
                                               DialogInterface.OnCancelListener cancelListener) {
        DialogFragmentWrapper dialogFragmentWrapper = new DialogFragmentWrapper();
        Preconditions2.checkNotNull(dialog, "Cannot display null dialog");
        Dialog dialog2 = dialog;
        // The dialog's own cancel and dismiss listeners are cleared, so cancellation is reported
        // through this fragment's onCancel rather than through a listener left on the dialog.
        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);
        dialogFragmentWrapper.dialog = dialog2;
        if (cancelListener != null) {
            dialogFragmentWrapper.cancelListener = cancelListener;
        }
        return dialogFragmentWrapper;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // With no stored dialog, showing as a dialog is turned off so the fragment adds no dialog
        // window, and null is returned.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}

package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.calririx.svr.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's dialog builder: a Material alert dialog, with the texts of the restore-defaults
 * confirmation and the profile layout ready to set.
 */
public class DialogBuilder extends MaterialAlertDialogBuilder {

    public DialogBuilder(@NonNull Context context) {
        super(context);
    }

    public DialogBuilder setDefaultTitle() {
        setTitle(R.string.restore);
        return this;
    }

    public DialogBuilder setDefaultMessage() {
        setMessage(R.string.restore_message);
        return this;
    }

    public DialogBuilder setDefaultPositiveButton(DialogInterface.OnClickListener listener) {
        setPositiveButton(R.string.restore, listener);
        return this;
    }

    public DialogBuilder setDefaultNegativeButton(DialogInterface.OnClickListener listener) {
        setNegativeButton(R.string.cancel, listener);
        return this;
    }

    /** The profile card: account, settings, support and links. */
    public DialogBuilder setProfileLayout() {
        setView(R.layout.account_dialog);
        return this;
    }
}

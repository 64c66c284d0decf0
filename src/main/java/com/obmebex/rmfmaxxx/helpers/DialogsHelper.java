package com.obmebex.rmfmaxxx.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.interfaces.IDialogConnect;

/**
 * Dialogs of the materials screens. Each one is returned unshown; the positive button reports
 * dialogResultOk(id, name, description, object), the negative button and back report
 * dialogResultCancel(id).
 */
public class DialogsHelper {

    /**
     * Reports the material's name and a null description with the object.
     */
    public static AlertDialog makeDeleteDialog(final int id, Context context, final String name, final IDialogConnect listener, final Object object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Usunąć materiał \"" + name + "\"?");
        builder.setPositiveButton("Usuń", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.dialogResultOk(id, name, null, object);
            }
        });
        return withCancel(builder, id, listener);
    }

    public static AlertDialog makeEditDialog(int id, Context context, String name, String description, IDialogConnect listener, Object object) {
        return makeTextsDialog(id, context, "Edytuj materiał", name, description, listener, object);
    }

    /**
     * The title is the proposed name; the description starts empty.
     */
    public static AlertDialog makeSaveDialog(int id, Context context, String title, IDialogConnect listener, Object object) {
        return makeTextsDialog(id, context, "Zapisz materiał", title, "", listener, object);
    }

    /**
     * Both lengths in seconds, shown as mm:ss. OK reports null texts and a null object.
     */
    public static AlertDialog makeTooLongVideoDialog(final int id, Context context, int lengthSec, int limitSec, final IDialogConnect listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Film jest za długi (" + DateTimeHelper.secondsToFormatTime(lengthSec)
                + "). Maksymalna długość filmu to " + DateTimeHelper.secondsToFormatTime(limitSec) + ".");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.dialogResultOk(id, null, null, null);
            }
        });
        return create(builder, id, listener);
    }

    /**
     * Name and description fields (dialog_material), read when the positive button is tapped.
     */
    private static AlertDialog makeTextsDialog(final int id, Context context, String dialogTitle, String name, String description, final IDialogConnect listener, final Object object) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_material, null);
        final EditText nameEdit = view.findViewById(R.id.dialog_material_name);
        final EditText descriptionEdit = view.findViewById(R.id.dialog_material_description);
        nameEdit.setText(name);
        descriptionEdit.setText(description);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle);
        builder.setView(view);
        builder.setPositiveButton("Zapisz", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.dialogResultOk(id, nameEdit.getText().toString(), descriptionEdit.getText().toString(), object);
            }
        });
        return withCancel(builder, id, listener);
    }

    /**
     * Adds "Anuluj", which cancels the dialog like back does.
     */
    private static AlertDialog withCancel(AlertDialog.Builder builder, int id, IDialogConnect listener) {
        builder.setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return create(builder, id, listener);
    }

    /**
     * A cancelled dialog reports dialogResultCancel(id).
     */
    private static AlertDialog create(AlertDialog.Builder builder, final int id, final IDialogConnect listener) {
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                listener.dialogResultCancel(id);
            }
        });
        return dialog;
    }
}

/*
 * Handles the help dialog's OK button by saving edit_help_shown as true, which stops onCreate from
 * showing the help again.
 */
package elvolia.screen.editor;

import android.content.DialogInterface;

final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    HelpDialogClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditorPrefs.setBooleanPref(this.activity, "edit_help_shown", true);
    }
}

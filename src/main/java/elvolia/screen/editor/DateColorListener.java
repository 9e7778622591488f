/*
 * Receives an int through a, applies it at once as the date text color and saves it as date_color,
 * which bindClock reads with white as the default.
 */
package elvolia.screen.editor;

import android.widget.TextView;

final class DateColorListener implements net.margaritov.preference.colorpicker.d {
    final DateTimeDialog owner;
    private final TextView view;

    DateColorListener(DateTimeDialog dateTimeDialog, TextView textView) {
        this.owner = dateTimeDialog;
        this.view = textView;
    }

    @Override
    public final void a(int i) {
        this.view.setTextColor(i);
        EditorPrefs.setIntPref(this.owner.activity, "date_color", i);
    }
}

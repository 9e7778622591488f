/*
 * Receives an int through a, sets it at once as the time text color and stores it as time_color,
 * which bindClock reads with white as the default.
 */
package elvolia.screen.editor;

import android.widget.TextView;

final class TimeColorListener implements net.margaritov.preference.colorpicker.d {
    final DateTimeDialog owner;
    private final TextView view;

    TimeColorListener(DateTimeDialog dateTimeDialog, TextView textView) {
        this.owner = dateTimeDialog;
        this.view = textView;
    }

    @Override
    public final void a(int i) {
        this.view.setTextColor(i);
        EditorPrefs.setIntPref(this.owner.activity, "time_color", i);
    }
}

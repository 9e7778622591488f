/*
 * Builds the date and time editing panel; each control acts on the live views of its
 * EditorActivity and saves its value in the UI preferences. The centering buttons re-center the dt
 * view and replace its stored coordinate with a centering flag. The color buttons open a b seeded
 * with the current color, plus a listener that writes the new color back. The held size buttons
 * share one TextSizeListener. The 24-hour checkbox and the date format spinner update the
 * activity's ClockViews.
 */
package elvolia.screen.editor;

import static android.widget.RelativeLayout.CENTER_HORIZONTAL;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import elvolia.screen.IdRes;
import elvolia.screen.LayoutRes;
import elvolia.screen.ResourceIds;
import elvolia.screen.SettingsActivity;

import qlocker.common.utils.FontUtils;

public final class DateTimeDialog extends PopupDialog
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Typed as EditorActivity, not just Context, because TextSizeListener and both color listeners
     * reach its views and clockViews through it.
     */
    EditorActivity activity;

    public DateTimeDialog(EditorActivity editorActivity, View view) {
        super(editorActivity, view);
        this.activity = editorActivity;
    }

    @Override
    protected final View createContentView() {
        View content = View.inflate(this.activity, LayoutRes.edit_date_time, null);
        content.findViewById(IdRes.dt_center_h).setOnClickListener(this);
        content.findViewById(IdRes.dt_center_v).setOnClickListener(this);
        content.findViewById(IdRes.time_color).setOnClickListener(this);
        content.findViewById(IdRes.date_color).setOnClickListener(this);
        View.OnTouchListener textSizeListener = new TextSizeListener(this);
        content.findViewById(IdRes.time_dec).setOnTouchListener(textSizeListener);
        content.findViewById(IdRes.time_inc).setOnTouchListener(textSizeListener);
        content.findViewById(IdRes.date_dec).setOnTouchListener(textSizeListener);
        content.findViewById(IdRes.date_inc).setOnTouchListener(textSizeListener);
        boolean isTimeFormat = EditorPrefs.isTimeFormat(this.activity);
        CheckBox checkBox = (CheckBox) content.findViewById(IdRes.time_format);
        checkBox.setChecked(isTimeFormat);
        checkBox.setOnCheckedChangeListener(this);
        Spinner spinner = (Spinner) content.findViewById(IdRes.date_format);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, FontUtils.getDateFormats(this.activity));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        // The stored format is a decimal index string, so Integer.parseInt throws
        // NumberFormatException on anything else. An index at or past the adapter count, for
        // example 5 with 4 formats, leaves the spinner's default row selected.
        int index = Integer.parseInt(EditorPrefs.getDateFormat(this.activity));
        if (index < arrayAdapter.getCount()) {
            spinner.setSelection(index);
        }
        spinner.setOnItemSelectedListener(this);
        return content;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.dt_center_h) {
            View dt = this.activity.findViewById(IdRes.dt);
            LayoutParams layoutParams = (LayoutParams) dt.getLayoutParams();
            // Only the rule is added here. Saving dt_h and dropping dt_x makes bindClock choose
            // CENTER_HORIZONTAL on the next build, since it centers whenever dt_x is absent.
            layoutParams.addRule(CENTER_HORIZONTAL);
            dt.setLayoutParams(layoutParams);
            Editor edit = SettingsActivity.getUiPreferences(this.activity).edit();
            edit.putBoolean("dt_h", true);
            edit.remove("dt_x");
            edit.commit();
        } else if (id == IdRes.dt_center_v) {
            // Removing dt_y matters because bindClock prefers dt_y over dt_v; with dt_y gone, the
            // saved dt_v flag leads to CENTER_VERTICAL.
            EditorPrefs.centerInParent(this.activity.findViewById(IdRes.dt));
            Editor edit = SettingsActivity.getUiPreferences(this.activity).edit();
            edit.putBoolean("dt_v", true);
            edit.remove("dt_y");
            edit.commit();
        } else if (id == IdRes.time_color) {
            TextView textView = (TextView) this.activity.findViewById(IdRes.time);
            // The title comes from the time_color string and the starting value is the label's
            // current color; the listener set on field d before show applies and saves whatever it
            // receives.
            net.margaritov.preference.colorpicker.b colorPicker = new net.margaritov.preference.colorpicker.b(this.activity,
                    textView.getCurrentTextColor(), this.activity.getString(ResourceIds.time_color));
            colorPicker.d = new TimeColorListener(this, textView);
            colorPicker.show();
        } else if (id == IdRes.date_color) {
            TextView textView = (TextView) this.activity.findViewById(IdRes.date);
            net.margaritov.preference.colorpicker.b colorPicker = new net.margaritov.preference.colorpicker.b(this.activity,
                    textView.getCurrentTextColor(), this.activity.getString(ResourceIds.date_color));
            colorPicker.d = new DateColorListener(this, textView);
            colorPicker.show();
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == IdRes.time_format) {
            // The running clock changes at once, without a rebuild, and the choice is saved as
            // time_format.
            this.activity.clockViews.setTimeFormat(isChecked);
            EditorPrefs.setBooleanPref(this.activity, "time_format", isChecked);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == IdRes.date_format) {
            // The row position is stored as its decimal string, so row 2 becomes "2", the form
            // createContentView parses back.
            String num = String.valueOf(position);
            this.activity.clockViews.setDateFormat(num);
            EditorPrefs.setStringPref(this.activity, "date_format2", num);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

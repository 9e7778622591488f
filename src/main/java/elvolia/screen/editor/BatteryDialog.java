/*
 * Builds the battery editing panel and applies its controls to the live editor screen.
 * createContentView inflates the layout and seeds the show-battery checkbox from EditorPrefs. It
 * also makes the main section's enabled state match that checkbox and wires the size and reset
 * buttons. Toggling the checkbox creates, shows or hides the battery widget owned by
 * EditorActivity and saves the choice. Size changes and reset both act on the dialog's anchor, the
 * BatteryView.
 */
package elvolia.screen.editor;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.GestureDetector;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.utils.ViewUtils;

import elvolia.screen.IdRes;
import elvolia.screen.LayoutRes;
import elvolia.screen.SettingsActivity;

import qlocker.common.battery.BatteryView;

public final class BatteryDialog extends PopupDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public BatteryDialog(Context context, View view) {
        super(context, view);
    }

    @Override
    protected final View createContentView() {
        View content = View.inflate(getContext(), LayoutRes.edit_battery, null);
        CheckBox checkBox = (CheckBox) content.findViewById(IdRes.show_battery);
        boolean isShowBattery = EditorPrefs.isShowBattery(getContext());
        checkBox.setChecked(isShowBattery);
        checkBox.setOnCheckedChangeListener(this);
        ViewUtils.setEnabled(content.findViewById(IdRes.main), isShowBattery);
        // One listener serves both dec and inc; it tells them apart by view id on each step.
        View.OnTouchListener batterySizeListener = new BatterySizeListener(this);
        content.findViewById(IdRes.dec).setOnTouchListener(batterySizeListener);
        content.findViewById(IdRes.inc).setOnTouchListener(batterySizeListener);
        content.findViewById(IdRes.reset_position).setOnClickListener(this);
        return content;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == IdRes.show_battery) {
            boolean created;
            // The owner activity is cast to EditorActivity, so only that activity can host this
            // dialog; the batteryWidget field read and written below is shared with its onCreate,
            // onResume and onPause.
            EditorActivity editorActivity = (EditorActivity) getOwnerActivity();
            EditorPrefs.setBooleanPref(editorActivity, "show_battery", isChecked);
            ViewUtils.setEnabled(findViewById(IdRes.main), isChecked);
            if (isChecked) {
                // A widget is built here only when the screen started with the battery hidden. It
                // gets the same drag, tap and position-saving wiring as in onCreate, with 60323 as
                // the battery dialog id.
                if (editorActivity.batteryWidget == null) {
                    created = true;
                    editorActivity.batteryWidget = EditorActivity.addBatteryView((RelativeLayout) editorActivity.findViewById(IdRes.root));
                    editorActivity.batteryWidget.view.setOnTouchListener(new DragTouchListener(editorActivity,
                            new GestureDetector(editorActivity, new TapGestureListener(editorActivity, 60323)),
                            new BatteryPositionSaver(editorActivity)));
                } else {
                    created = false;
                    editorActivity.batteryWidget.view.setVisibility(View.VISIBLE);
                }
                // start runs in both branches, matching onResume, which starts only a visible
                // widget.
                editorActivity.batteryWidget.start();
                // A newly built view becomes the anchor, because this dialog may have been created
                // before any BatteryView existed; a reshown view is already the anchor.
                if (created) {
                    this.anchor = editorActivity.getBatteryView();
                    return;
                }
                return;
            }
            // Unchecking hides with GONE instead of removing the view, so a later check reuses the
            // same widget and isBatteryVisible reports false.
            editorActivity.batteryWidget.view.setVisibility(View.GONE);
            editorActivity.batteryWidget.stop();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == IdRes.reset_position) {
            // With battery_x and battery_y removed, addBatteryView falls back to leftMargin 0 and
            // bottom alignment; the lines below give the live view that layout now.
            Editor edit = SettingsActivity.getUiPreferences(getContext()).edit();
            edit.remove("battery_x");
            edit.remove("battery_y");
            edit.commit();
            BatteryView batteryView = (BatteryView) this.anchor;
            LayoutParams layoutParams = (LayoutParams) batteryView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            batteryView.setLayoutParams(layoutParams);
        }
    }
}

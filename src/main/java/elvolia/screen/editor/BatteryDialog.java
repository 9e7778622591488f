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

/**
 * Popup for the battery: show/hide toggle, size buttons and position reset. Its anchor is the
 * battery view, or null while none exists.
 */
public final class BatteryDialog extends PopupDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public BatteryDialog(Context context, View view) {
        super(context, view);
    }

    @Override
    protected final View createContentView() {
        View inflate = View.inflate(getContext(), LayoutRes.edit_battery, null);
        CheckBox checkBox = (CheckBox) inflate.findViewById(IdRes.show_battery);
        boolean isShowBattery = EditorPrefs.isShowBattery(getContext());
        checkBox.setChecked(isShowBattery);
        checkBox.setOnCheckedChangeListener(this);
        // Size and position controls stay disabled while the battery is hidden.
        ViewUtils.setEnabled(inflate.findViewById(IdRes.main), isShowBattery);
        // One listener serves both size buttons and tells them apart by view id.
        View.OnTouchListener batterySizeListener = new BatterySizeListener(this);
        inflate.findViewById(IdRes.dec).setOnTouchListener(batterySizeListener);
        inflate.findViewById(IdRes.inc).setOnTouchListener(batterySizeListener);
        inflate.findViewById(IdRes.reset_position).setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (compoundButton.getId() == IdRes.show_battery) {
            boolean z2;
            EditorActivity editorActivity = (EditorActivity) getOwnerActivity();
            // The preference is written first so that later starts see the new state.
            EditorPrefs.setBooleanPref(editorActivity, "show_battery", z);
            ViewUtils.setEnabled(findViewById(IdRes.main), z);
            if (z) {
                // The first enable without a battery view builds it and wires the same tap and
                // drag handling as onCreate. Later toggles only change visibility.
                if (editorActivity.batteryWidget == null) {
                    z2 = true;
                    editorActivity.batteryWidget = EditorActivity.addBatteryView((RelativeLayout) editorActivity.findViewById(IdRes.root));
                    editorActivity.batteryWidget.view.setOnTouchListener(new DragTouchListener(editorActivity,
                            new GestureDetector(editorActivity, new TapGestureListener(editorActivity, 60323)),
                            new BatteryPositionSaver(editorActivity)));
                } else {
                    z2 = false;
                    editorActivity.batteryWidget.view.setVisibility(View.VISIBLE);
                }
                editorActivity.batteryWidget.start();
                if (z2) {
                    // The dialog was built before this view existed, so its anchor is pointed at
                    // the new view.
                    this.anchor = editorActivity.getBatteryView();
                    return;
                }
                return;
            }
            editorActivity.batteryWidget.view.setVisibility(View.GONE);
            editorActivity.batteryWidget.stop();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == IdRes.reset_position) {
            Editor edit = SettingsActivity.getUiPreferences(getContext()).edit();
            // Removing both keys brings back the defaults of addBatteryView: left edge,
            // bottom-aligned.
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

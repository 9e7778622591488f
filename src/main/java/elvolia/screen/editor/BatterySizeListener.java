/*
 * Changes the battery icon size while a dec or inc button of BatteryDialog is held. The stored
 * size is loaded on press, moved by 8 per step within 24 to 72 and applied to the dialog's anchor
 * BatteryView, then saved as battery_size on release.
 */
package elvolia.screen.editor;

import android.view.View;

import com.utils.RangeUtils;

import elvolia.screen.IdRes;

import qlocker.common.battery.BatteryView;

final class BatterySizeListener extends RepeatTouchListener {
    final BatteryDialog owner;
    private float batterySize;

    BatterySizeListener(BatteryDialog batteryDialog) {
        this.owner = batteryDialog;
    }

    @Override
    protected final void onPress(View view) {
        this.batterySize = EditorPrefs.getBatterySize(this.owner.getContext());
    }

    @Override
    protected final void onStep(View view) {
        if (view.getId() == IdRes.inc) {
            // Example: from 64, one inc step gives 72 and further steps stay at 72; from 24, dec
            // stays at 24.
            this.batterySize = RangeUtils.clamp(this.batterySize + 8.0f, 24.0f, 72.0f);
        } else {
            this.batterySize = RangeUtils.clamp(this.batterySize - 8.0f, 24.0f, 72.0f);
        }
        ((BatteryView) this.owner.anchor).setBatterySize(this.batterySize);
    }

    @Override
    protected final void onRelease(View view) {
        EditorPrefs.setFloatPref(this.owner.getContext(), "battery_size", this.batterySize);
    }
}

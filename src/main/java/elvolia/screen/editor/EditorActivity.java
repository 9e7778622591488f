/*
 * Runs the lock screen editor, a RelativeLayout that shows the date/time block, the slider message
 * and an optional battery icon at their saved positions over the loaded background. Each movable
 * item gets a DragTouchListener. Its GestureDetector carries the same dialog id that
 * onCreateDialog builds that item's panel for, and its DragEndListener saves the item's margins.
 * The settings button opens the editor menu, and options-menu selections reach handleMenuItem,
 * which shows dialogs by id. The batteryWidget, clockViews and dragDistance fields are shared with
 * this package's dialogs and listeners.
 */
package elvolia.screen.editor;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_VERTICAL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.util.DpUtils;

import elvolia.screen.IdRes;
import elvolia.screen.LayoutRes;
import elvolia.screen.MenuRes;
import elvolia.screen.SettingsActivity;

import qlocker.common.ThemeHelper;
import qlocker.common.battery.BatteryView;
import qlocker.common.battery.BatteryWidget;
import qlocker.common.bg.BackgroundActivity;
import qlocker.common.bg.PhotoView;
import qlocker.common.utils.ClockViews;

public class EditorActivity extends Activity implements View.OnClickListener {
    /**
     * Null when the battery was hidden at startup, until BatteryDialog creates one; after that it
     * is hidden with GONE rather than cleared.
     */
    BatteryWidget batteryWidget;
    ClockViews clockViews;
    /**
     * Sum of absolute x and y movement in raw pixels for the current touch, reset on each
     * ACTION_DOWN by DragTouchListener and shared by all item listeners.
     */
    int dragDistance = 0;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before setContentView so the inflated layout uses it.
        ThemeHelper.apply(this);
        setContentView(LayoutRes.editor);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(IdRes.root);
        this.clockViews = bindClock(relativeLayout);

        relativeLayout.findViewById(IdRes.dt).setOnTouchListener(new DragTouchListener(this,
                new GestureDetector(this, new TapGestureListener(this, 601241)), new DateTimePositionSaver(this)));

        relativeLayout.findViewById(IdRes.slider).setOnTouchListener(new DragTouchListener(this,
                new GestureDetector(this, new TapGestureListener(this, 601242)), new SliderPositionSaver(this)));

        // Null when the battery is hidden; then no touch listener is attached, and BatteryDialog
        // does that wiring when the battery is first enabled.
        this.batteryWidget = createBatteryWidget(relativeLayout);
        if (this.batteryWidget != null) {
            this.batteryWidget.view.setOnTouchListener(new DragTouchListener(this,
                    new GestureDetector(this, new TapGestureListener(this, 60323)), new BatteryPositionSaver(this)));
        }

        relativeLayout.findViewById(IdRes.settings).setOnClickListener(this);

        BackgroundActivity.loadBackground((PhotoView) relativeLayout.findViewById(IdRes.background));

        // Help appears on each start until its OK button saves edit_help_shown through
        // HelpDialogClickListener.
        if (!SettingsActivity.getUiPreferences(this).getBoolean("edit_help_shown", false)) {
            showDialog(60128);
        }
    }

    /**
     * Styles and positions the time, date and message views found under view from the UI
     * preferences, then returns a ClockViews over time and date. Colors default to white. On each
     * axis a saved margin wins; otherwise a centering flag or a default rule applies. These are
     * the same keys that the dialogs and position savers write.
     */
    public static ClockViews bindClock(View view) {
        Context context = view.getContext();
        TextView timeView = (TextView) view.findViewById(IdRes.time);
        timeView.setTextColor(SettingsActivity.getUiPreferences(context).getInt("time_color", Color.WHITE));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, EditorPrefs.getTimeSize(context));

        TextView dateView = (TextView) view.findViewById(IdRes.date);
        dateView.setTextColor(SettingsActivity.getUiPreferences(context).getInt("date_color", Color.WHITE));
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, EditorPrefs.getDateSize(context));

        View dtView = view.findViewById(IdRes.dt);
        clearRightMargin(dtView);
        LayoutParams layoutParams = (LayoutParams) dtView.getLayoutParams();
        SharedPreferences uiPreferences = SettingsActivity.getUiPreferences(dtView.getContext());
        // Any missing dt_x centers the block horizontally; the dt_h flag itself is not read here.
        if (uiPreferences.contains("dt_x")) {
            layoutParams.leftMargin = uiPreferences.getInt("dt_x", 0);
        } else {
            layoutParams.addRule(CENTER_HORIZONTAL);
        }
        // dt_y wins over dt_v; with neither, the block sits 80dp below the top.
        if (uiPreferences.contains("dt_y")) {
            layoutParams.topMargin = uiPreferences.getInt("dt_y", 0);
        } else if (uiPreferences.contains("dt_v")) {
            layoutParams.addRule(CENTER_VERTICAL);
        } else {
            layoutParams.topMargin = (int) DpUtils.dpToPx(80, dtView.getContext());
        }

        TextView sliderView = (TextView) view.findViewById(IdRes.slider);
        sliderView.setText(EditorPrefs.getSliderMessageOrDefault(context));
        sliderView.setTextColor(SettingsActivity.getUiPreferences(context).getInt("slider_color", Color.WHITE));
        sliderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, EditorPrefs.getSliderSize(context));
        clearRightMargin(sliderView);
        layoutParams = (LayoutParams) sliderView.getLayoutParams();
        uiPreferences = SettingsActivity.getUiPreferences(sliderView.getContext());
        if (uiPreferences.contains("msg_x")) {
            layoutParams.leftMargin = uiPreferences.getInt("msg_x", 0);
        } else {
            layoutParams.addRule(CENTER_HORIZONTAL);
        }
        if (uiPreferences.contains("msg_y")) {
            layoutParams.topMargin = uiPreferences.getInt("msg_y", 0);
        } else if (uiPreferences.contains("msg_v")) {
            layoutParams.addRule(CENTER_VERTICAL);
        } else {
            // The message defaults to the bottom edge with an 80dp gap, unlike the date/time
            // block, which defaults to 80dp from the top.
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) DpUtils.dpToPx(80, sliderView.getContext());
        }

        return new ClockViews(timeView, EditorPrefs.isTimeFormat(context), dateView, EditorPrefs.getDateFormat(context));
    }

    private static void clearRightMargin(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = Integer.MIN_VALUE;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns null instead of a widget when show-battery is off, so the batteryWidget field and
     * getBatteryView must allow null.
     */
    public static BatteryWidget createBatteryWidget(RelativeLayout relativeLayout) {
        boolean showBattery = EditorPrefs.isShowBattery(relativeLayout.getContext());
        return showBattery ? addBatteryView(relativeLayout) : null;
    }

    /**
     * Adds a new view on every call; its callers reach it only while batteryWidget is still unset.
     */
    static BatteryWidget addBatteryView(RelativeLayout relativeLayout) {
        BatteryView batteryView = new BatteryView(relativeLayout.getContext());
        int padding = (int) DpUtils.dpToPx(8, relativeLayout.getContext());
        batteryView.setPadding(padding, padding, padding, padding);
        // Index 1 makes it the root's second child, drawn above child 0 and below children at
        // later indices.
        relativeLayout.addView(batteryView, 1);
        LayoutParams layoutParams = (LayoutParams) batteryView.getLayoutParams();
        SharedPreferences uiPreferences = SettingsActivity.getUiPreferences(batteryView.getContext());
        // x silently defaults to 0; only battery_y tells a saved position apart from the
        // bottom-aligned default.
        layoutParams.leftMargin = uiPreferences.getInt("battery_x", 0);
        if (uiPreferences.contains("battery_y")) {
            layoutParams.topMargin = uiPreferences.getInt("battery_y", 0);
        } else {
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        }
        batteryView.setBatterySize(EditorPrefs.getBatterySize(batteryView.getContext()));
        return new BatteryWidget(batteryView);
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        if (view.getId() == IdRes.settings) {
            // PopupMenu exists only from Honeycomb on; older devices fall back to the options
            // menu, which onCreateOptionsMenu fills only on those versions.
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                PopupMenu popupMenu = new PopupMenu(this, view);
                getMenuInflater().inflate(MenuRes.editor, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
                popupMenu.show();
            } else {
                openOptionsMenu();
            }
        }
    }

    /**
     * Menu item ids reuse the view ids of the items they edit; each maps to the dialog id that
     * onCreateDialog builds and that the item's tap listener carries.
     */
    void handleMenuItem(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == IdRes.dt) {
            showDialog(601241);
        } else if (itemId == IdRes.slider) {
            showDialog(601242);
        } else if (itemId == IdRes.battery) {
            showDialog(60323);
        } else if (itemId == IdRes.help) {
            showDialog(60128);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (VERSION.SDK_INT < VERSION_CODES.HONEYCOMB) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(MenuRes.editor, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        handleMenuItem(menuItem);
        return true;
    }

    /**
     * showDialog calls this only the first time an id is shown and reuses the dialog afterwards,
     * so BatteryDialog keeps whatever getBatteryView returned then, possibly null. Unknown ids
     * return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 601241:
                dialog = new DateTimeDialog(this, findViewById(IdRes.dt));
                break;
            case 601242:
                dialog = new SliderEditDialog(this, findViewById(IdRes.slider));
                break;
            case 60128:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View helpView = View.inflate(this, LayoutRes.edit_help, null);
                TextView textView = (TextView) helpView.findViewById(IdRes.msg);
                textView.setText(Html.fromHtml("<b><font color='red'>Drag to move</font></b> date, time, message, battery"
                        + "<br/><b><font color='red'>Tap item to show</font></b> settings panel"
                        + "<br/><b><font color='red'>Drag to move</font></b> settings panel"));
                builder.setView(helpView);
                builder.setPositiveButton("OK, got it", new HelpDialogClickListener(this));
                dialog = builder.create();
                break;
            case 60323:
                dialog = new BatteryDialog(this, getBatteryView());
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        // Clock and battery start before super.onResume and stop after super.onPause; a hidden or
        // absent battery is skipped.
        this.clockViews.start();
        if (isBatteryVisible()) {
            this.batteryWidget.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.clockViews.stop();
        if (isBatteryVisible()) {
            this.batteryWidget.stop();
        }
    }

    private boolean isBatteryVisible() {
        // Unchecking the battery sets it to GONE.
        return this.batteryWidget != null && this.batteryWidget.view.getVisibility() == View.VISIBLE;
    }

    public final BatteryView getBatteryView() {
        return this.batteryWidget != null ? this.batteryWidget.view : null;
    }
}

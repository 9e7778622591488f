/*
 * Checks the lock screen editor. The first start shows a help dialog until it is confirmed. The
 * settings popup opens a dialog for each item. Dragging moves an item and a tap opens its dialog.
 * Each dialog applies its choices to the views at once and stores them in the "ui" preferences,
 * and the lock window reads the same values. While the editor is resumed, the clock and battery
 * views follow broadcasts. The helpers send touches to the window root and then let time pass on
 * the looper, so timed repeats and tap detection run as they would on a device.
 */
package elvolia.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import elvolia.screen.editor.EditorActivity;

import qlocker.common.LockerService;
import qlocker.common.battery.BatteryView;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(ZONE);
        LockerService.unlock(Ui.app(), false);
    }

    /**
     * Marking the help as shown first stops the help dialog from opening over the editor.
     */
    private static EditorActivity start() {
        Ui.ui().edit().putBoolean("edit_help_shown", true).commit();
        return Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    /**
     * Opens the settings popup and calls its item listener directly. After idling, the dialog that
     * the item opened is the latest one.
     */
    private static Dialog openFromMenu(EditorActivity editor, int item) {
        editor.findViewById(IdRes.settings).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Ui.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A finger on the view's middle for this long, then lifted where it was. The touches go to the
     * window's root, so they reach whatever shows at that place.
     */
    private static void press(View view, long millis) {
        // The same down time goes on both events, so they form one gesture; the up event is
        // stamped millis later.
        long down = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Letting the looper run for millis while the finger is down gives timed callbacks, such
        // as repeat steps, the chance to fire.
        Ui.idleFor(millis);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y, 0));
        // The idle after the lift lets any pending tap or repeat handling finish before the caller
        // checks the results.
        Ui.idleFor(400);
    }

    private static RelativeLayout.LayoutParams place(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    private static void pickColour(View button, int colour) {
        button.performClick();
        // The colour dialog's swatches carry their colour int as a tag, so findViewWithTag picks
        // the swatch for that colour from the dialog's whole window.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.custom).getRootView().findViewWithTag(colour).performClick();
    }

    @Test
    public void helpShowsUntilConfirmedAndTheMenuOpensEachDialog() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // No help flag is set on this start, so the first dialog shown is the help dialog.
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(Ui.ui().getBoolean("edit_help_shown", false));

        // Each pair is a popup item and a view that must exist in the dialog it opens.
        int[][] items = {{IdRes.dt, IdRes.dt_center_h}, {IdRes.slider, IdRes.msg_color},
                {IdRes.battery, IdRes.show_battery}, {IdRes.help, IdRes.msg}};
        for (int[] item : items) {
            Dialog dialog = openFromMenu(editor, item[0]);
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(item[1]));
            dialog.dismiss();
        }
    }

    @Test
    public void draggedItemsStayWhereTheyAreLeftAndATapOpensTheirDialog() {
        EditorActivity editor = start();
        View[] items = {editor.findViewById(IdRes.dt), editor.findViewById(IdRes.slider), editor.getBatteryView()};
        for (View item : items) {
            int left = item.getLeft();
            Ui.drag(item, 60);
            // After a 60-pixel drag the left margin should be about 50 past the old left, within
            // 10 either way: from a left of 100, anything from 140 to 160 passes.
            assertEquals(left + 50, place(item).leftMargin, 10);
            // A 10 ms press is a tap, and the tap opens the item's own dialog.
            press(item, 10);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Each position is stored under the item's key: the message stores its top under msg_y.
        assertEquals(place(items[0]).leftMargin, Ui.ui().getInt("dt_x", -1));
        assertEquals(place(items[1]).topMargin, Ui.ui().getInt("msg_y", -1));
        assertEquals(place(items[2]).leftMargin, Ui.ui().getInt("battery_x", -1));

        // A second editor reads the stored places, and so does the lock window, which shows the
        // message at the same left margin.
        EditorActivity again = start();
        assertEquals(place(items[0]).leftMargin, place(again.findViewById(IdRes.dt)).leftMargin);
        assertEquals(place(items[2]).leftMargin, place(again.getBatteryView()).leftMargin);
        LockerService.lockNow(Ui.app());
        Ui.runStartedService();
        assertEquals(place(items[1]).leftMargin, place(Ui.lockWindow().findViewById(IdRes.slider)).leftMargin);
    }

    @Test
    public void timeAndDateDialogAppliesAndStoresEachChoice() {
        EditorActivity editor = start();
        Dialog dialog = openFromMenu(editor, IdRes.dt);
        TextView time = editor.findViewById(IdRes.time);
        TextView date = editor.findViewById(IdRes.date);
        View dt = editor.findViewById(IdRes.dt);

        dialog.findViewById(IdRes.dt_center_v).performClick();
        // Centring vertically sets the CENTER_VERTICAL rule on the time-and-date block and stores
        // dt_v.
        assertEquals(RelativeLayout.TRUE, place(dt).getRules()[RelativeLayout.CENTER_VERTICAL]);
        assertTrue(Ui.ui().getBoolean("dt_v", false));
        pickColour(dialog.findViewById(IdRes.date_color), Color.RED);
        assertEquals(Color.RED, date.getCurrentTextColor());
        assertEquals(Color.RED, Ui.ui().getInt("date_color", 0));

        float size = time.getTextSize();
        // One tap on the increase button stores a time size of 65.
        press(dialog.findViewById(IdRes.time_inc), 10);
        assertEquals(65f, Ui.ui().getFloat("time_size", 0), 0);
        // Holding decrease for a second repeats the step, and the size drops below 62, at least
        // four steps down from 65.
        press(dialog.findViewById(IdRes.time_dec), 1000);
        assertTrue(Ui.ui().getFloat("time_size", 0) < 62);
        assertTrue(time.getTextSize() < size);

        ((CheckBox) dialog.findViewById(IdRes.time_format)).setChecked(false);
        assertFalse(Ui.ui().getBoolean("time_format", true));
        assertEquals(new SimpleDateFormat("h:mm").format(new Date()), time.getText().toString());
        ((Spinner) dialog.findViewById(IdRes.date_format)).setSelection(5);
        Ui.idle();
        assertEquals("5", Ui.ui().getString("date_format2", null));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
    }

    @Test
    public void messageDialogSetsTextColourPlaceAndSize() {
        EditorActivity editor = start();
        Dialog dialog = openFromMenu(editor, IdRes.slider);
        TextView message = editor.findViewById(IdRes.slider);
        EditText text = dialog.findViewById(IdRes.slider);
        text.setText("Hello");
        // IME_ACTION_DONE applies the typed text to the message view.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Hello", message.getText().toString());
        Ui.ui().edit().putBoolean("enable_gesture", true).commit();
        // With gesture unlock on, an empty message falls back to the gesture prompt.
        text.setText("");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Draw your gesture to unlock", message.getText().toString());

        pickColour(dialog.findViewById(IdRes.msg_color), Color.YELLOW);
        assertEquals(Color.YELLOW, Ui.ui().getInt("slider_color", 0));
        dialog.findViewById(IdRes.msg_center_v).performClick();
        // Centring removes the ALIGN_PARENT_BOTTOM rule, so its entry reads 0.
        assertEquals(0, place(message).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(Ui.ui().getBoolean("msg_v", false));
        // One tap on increase stores a message size of 21.
        press(dialog.findViewById(IdRes.msg_inc), 10);
        assertEquals(21f, Ui.ui().getFloat("slider_size", 0), 0);
    }

    @Test
    public void batteryDialogShowsSizesAndResetsTheBattery() {
        Ui.ui().edit().putBoolean("show_battery", false).commit();
        EditorActivity editor = start();
        // With show_battery false there is no battery view, and the size buttons in its dialog
        // start disabled.
        assertNull(editor.getBatteryView());
        Dialog dialog = openFromMenu(editor, IdRes.battery);
        assertFalse(dialog.findViewById(IdRes.inc).isEnabled());
        ((CheckBox) dialog.findViewById(IdRes.show_battery)).setChecked(true);
        BatteryView battery = editor.getBatteryView();
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertTrue(dialog.findViewById(IdRes.inc).isEnabled());

        int height = battery.getMeasuredHeight();
        press(dialog.findViewById(IdRes.inc), 10);
        assertEquals(40f, Ui.ui().getFloat("battery_size", 0), 0);
        // One tap gives 40; a two-second hold keeps stepping until 72 is stored.
        press(dialog.findViewById(IdRes.inc), 2000);
        assertEquals(72f, Ui.ui().getFloat("battery_size", 0), 0);
        // Measuring with unspecified specs lets the view report its height at the new size.
        battery.measure(0, 0);
        assertTrue(battery.getMeasuredHeight() > height);

        Ui.drag(battery, 60);
        // Reset drops the stored battery_x and returns the view to a left margin of 0, aligned to
        // the bottom of its parent.
        dialog.findViewById(IdRes.reset_position).performClick();
        assertFalse(Ui.ui().contains("battery_x"));
        assertEquals(0, place(battery).leftMargin);
        assertEquals(RelativeLayout.TRUE, place(battery).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        ((CheckBox) dialog.findViewById(IdRes.show_battery)).setChecked(false);
        assertEquals(View.GONE, battery.getVisibility());
        assertFalse(Ui.ui().getBoolean("show_battery", true));
    }

    @Test
    public void clockAndBatteryStayCurrentWhileResumed() {
        // The stored true selects the 24-hour pattern, so the expected text below uses HH:mm.
        Ui.ui().edit().putBoolean("time_format", true).commit();
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
        TextView time = controller.get().findViewById(IdRes.time);
        // Clearing the text first proves that the tick broadcast redrew it.
        time.setText("");
        Ui.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Ui.idle();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), time.getText().toString());

        // Picks a zone whose raw offset differs from the default: GMT+05:30 when the default has
        // offset 0, GMT otherwise, so the redraw has a new hour to show.
        TimeZone.setDefault(TimeZone.getTimeZone(ZONE.getRawOffset() == 0 ? "GMT+05:30" : "GMT"));
        Ui.app().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        Ui.idle();
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(now, time.getText().toString());

        // A sticky broadcast stays available to receivers that register later. Level 21 on a scale
        // of 50 gives 42 percent, and a USB plug counts as charging.
        Ui.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        Ui.idle();
        assertEquals("42%, charging", controller.get().getBatteryView().getContentDescription());

        // Once paused, the editor ignores the zone change, so the time keeps the text from before
        // even though the default zone is back.
        controller.pause();
        TimeZone.setDefault(ZONE);
        Ui.app().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        Ui.idle();
        assertEquals(now, time.getText().toString());
    }
}

/*
 * Looks the activity name up in elvolia.screen, then in elvolia.screen.editor for EditorActivity,
 * and otherwise uses it as a full class name. It starts the activity with both state extras set
 * from -Dstate, which defaults to -1. After the main looper idles, save prints the visible texts
 * of the decor view, draws it into a bitmap and writes a PNG, and it does the same for the latest
 * dialog when one is showing. The qualifiers give a 400 by 860 dp hdpi screen, and native graphics
 * mode does real drawing.
 */
package elvolia.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test): runs an activity under Robolectric as a phone would, prints the texts its
 * screen shows and saves the screen as target/screen-NAME.png (a dialog over it as
 * target/screen-NAME-dialog.png). mvn test -Dtest=StartApp [-Dactivity=NAME] [-Dstate=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "SettingsActivity");
        Class<? extends Activity> type;
        try {
            type = Class.forName("elvolia.screen." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A name not found in elvolia.screen is otherwise taken as fully qualified; a
            // ClassNotFoundException from here ends the run.
            type = Class.forName(name.equals("EditorActivity") ? "elvolia.screen.editor." + name : name)
                    .asSubclass(Activity.class);
        }
        // The gesture and password screens take their state from -Dstate.
        int state = Integer.getInteger("state", -1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("extra.GESTURE_STATE", state).putExtra("extra.PASSWORD_STATE", state);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted to the main looper before the title and screen are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getName() + ": " + activity.getTitle());
        save(activity.getWindow().getDecorView(), "target/screen-" + name + ".png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over it:");
            save(dialog.getWindow().getDecorView(), "target/screen-" + name + "-dialog.png");
        }
    }

    private static void save(View root, String path) throws Exception {
        print(root);
        // The bitmap takes the view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality argument of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + new File(path).getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not shown is skipped together with its children, so only visible text is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

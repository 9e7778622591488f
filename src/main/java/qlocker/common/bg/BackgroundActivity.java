package qlocker.common.bg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.storage.files.FileStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Lets the user pick the background picture, and keeps a copy of it in the app's files.
 */
public class BackgroundActivity extends Activity {
    private static final String FILE = "background";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Written beside the old copy and renamed over it, so a failed copy keeps the old one.
            File temp = FileStore.getFile(FILE + "_temp", this);
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                temp.renameTo(FileStore.getFile(FILE, this));
            } catch (IOException e) {
                temp.delete();
            }
        }
        finish();
    }

    /**
     * Shows the stored copy, scaled down to about the screen's size; nothing when there is none.
     */
    public static void loadBackground(PhotoView view) {
        Context context = view.getContext();
        File file = FileStore.getFile(FILE, context);
        if (!file.exists()) {
            return;
        }
        String path = file.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screen) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}

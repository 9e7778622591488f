/*
 * Keeps the user's gesture in a GestureLibrary file named "gesture", cached in a static field, and
 * its stroke count as text under a separate key. Enrolment works on a temporary copy:
 * loadDefaultLibrary writes the bundled RawRes.sl library to "gesture_temp", the new drawing is
 * added there, and saveGesture renames that file over "gesture" before adding the drawing once
 * more and recording the stroke count. Matching first requires equal stroke counts, then flattens
 * multi-stroke drawings into one stroke, the same way they were stored.
 */
package elvolia.screen.gesture;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.gesture.Prediction;

import com.storage.files.FileStore;
import com.storage.files.LegacyFileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import elvolia.screen.RawRes;

public final class GestureStore {
    /**
     * Null means the next getLibrary call loads from disk again; saveGesture and clearGestures set
     * it to null after changing the file.
     */
    private static GestureLibrary library;
    /**
     * Zero or less means not yet loaded, so getStrokeCount reads it from storage.
     */
    private static int savedStrokeCount = 0;

    public static GestureLibrary getLibrary(Context context) {
        // The migration below runs only while the cache is empty, that is on the first call and
        // after a reset.
        if (library == null) {
            try {
                // Moves the gesture file from its legacy location
                File oldFile = LegacyFileStore.getFile("gesture", context);
                // The legacy file is copied only when no file exists at the new location. Either
                // way it is then deleted. If copying throws, the partial copy is deleted, the legacy
                // file stays and migration is tried again on the next load.
                if (oldFile.exists()) {
                    File file = FileStore.getFile("gesture", context);
                    if (!file.exists()) {
                        InputStream in = new FileInputStream(oldFile);
                        OutputStream out = new FileOutputStream(file);
                        StreamCopier.copy(in, out);
                    }
                    oldFile.delete();
                }
            } catch (IOException e) {
                FileStore.delete("gesture", context);
            }
            library = GestureLibraries.fromFile(FileStore.getFile("gesture", context));
            library.load();
        }
        return library;
    }

    public static int getStrokeCount(Context context) {
        // A missing value or unparsable text falls back to 1. Example: stored "3" gives 3; stored
        // "abc" throws NumberFormatException, which is caught and gives 1. A stored value of 0 or
        // less is returned but still counts as unloaded, so each call reads storage again.
        if (savedStrokeCount <= 0) {
            try {
                String str = FileStore.read("s0Tr6OKECNgjoEHMaZdb", context);
                if (str == null) {
                    savedStrokeCount = 1;
                } else {
                    savedStrokeCount = Integer.parseInt(str);
                }
            } catch (Exception e) {
                savedStrokeCount = 1;
            }
        }
        return savedStrokeCount;
    }

    public static boolean matchesGesture(GestureLibrary gestureLibrary, int strokesCount, Gesture gesture) {
        // Stroke counts are compared before recognition, so a 2-stroke drawing never matches a
        // gesture saved with 3 strokes, even if the flattened shapes look alike.
        if (strokesCount != gesture.getStrokesCount()) {
            return false;
        }
        ArrayList<Prediction> matches = gestureLibrary.recognize(toSingleStroke(gesture));
        if (matches == null || matches.isEmpty()) {
            return false;
        }
        Prediction first = matches.get(0);
        // The top prediction decides: an entry named "sl" rejects, "gesture" accepts only with a
        // score above 2.0, and any other name throws IllegalArgumentException.
        if ("sl".equals(first.name)) {
            return false;
        }
        if ("gesture".equals(first.name)) {
            return first.score > 2.0d;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void saveGesture(Context context, Gesture gesture) {
        File file = FileStore.getFile("gesture", context);
        // The rename result is not checked; if it fails, the library is loaded from whatever is
        // left at "gesture" after the delete, and this drawing is added to it.
        file.delete();
        FileStore.getFile("gesture_temp", context).renameTo(file);
        // Clearing the cache makes getLibrary load the renamed file instead of returning the old
        // in-memory library.
        library = null;
        addGesture(getLibrary(context), gesture);
        try {
            // The count is set in memory before the write, so matching uses it for this run even
            // if the write throws and is ignored.
            savedStrokeCount = gesture.getStrokesCount();
            FileStore.write(String.valueOf(savedStrokeCount), "s0Tr6OKECNgjoEHMaZdb", context);
        } catch (IOException e) {
        }
    }

    public static void addGesture(GestureLibrary gestureLibrary, Gesture gesture) {
        // Every sample is stored under the single name "gesture", the one name matchesGesture
        // accepts; save() writes the library back to its file.
        gestureLibrary.addGesture("gesture", toSingleStroke(gesture));
        gestureLibrary.save();
    }

    public static void clearGestures(Context context) {
        FileStore.delete("gesture", context);
        library = null;
        FileStore.delete("s0Tr6OKECNgjoEHMaZdb", context);
        // Resetting to 0 makes the next getStrokeCount read storage, where the key is now gone,
        // giving 1 whether the read returns null or throws.
        savedStrokeCount = 0;
    }

    // Joins all strokes into a single stroke
    private static Gesture toSingleStroke(Gesture gesture) {
        // A gesture with one stroke or none is returned unchanged.
        if (gesture.getStrokesCount() <= 1) {
            return gesture;
        }
        ArrayList<GesturePoint> pointList = new ArrayList<>();
        ArrayList<GestureStroke> strokes = gesture.getStrokes();
        int i = 0;
        while (i < strokes.size()) {
            GestureStroke stroke = strokes.get(i);
            // GestureStroke.points holds x,y pairs in one float array, so j steps by 2 and each
            // point's timestamp is 0. Example: strokes of 3 and 2 points become one stroke of 5
            // points, joined in drawing order.
            for (int j = 0; j < stroke.points.length; j += 2) {
                pointList.add(new GesturePoint(stroke.points[j], stroke.points[j + 1], 0));
            }
            i++;
        }
        Gesture g = new Gesture();
        g.addStroke(new GestureStroke(pointList));
        return g;
    }

    public static GestureLibrary loadDefaultLibrary(Context context) {
        File file = FileStore.getFile("gesture_temp", context);
        try {
            // A failed copy is ignored, and the library is loaded from whatever the temp file then
            // holds.
            StreamCopier.copy(context.getResources().openRawResource(RawRes.sl), new FileOutputStream(file));
        } catch (IOException e) {
        }
        GestureLibrary gestureLibrary = GestureLibraries.fromFile(file);
        gestureLibrary.load();
        return gestureLibrary;
    }

    public static void clearTempLibrary(Context context) {
        FileStore.delete("gesture_temp", context);
    }

    public static boolean isRecognized(GestureLibrary gestureLibrary, Gesture gesture) {
        // Only single-stroke drawings are checked, so multi-stroke ones always return false here;
        // recognition needs a top score above 5.0.
        if (gesture.getStrokesCount() != 1) {
            return false;
        }
        ArrayList<Prediction> matches = gestureLibrary.recognize(gesture);
        if (matches == null || matches.isEmpty()) {
            return false;
        }
        return matches.get(0).score > 5.0d;
    }
}

package com.storage.files;

import android.content.Context;

import java.io.File;

/**
 * Where older versions kept the app's files: the root of its data dir.
 */
public final class LegacyFileStore {

    public static File getFile(String name, Context context) {
        return new File(context.getApplicationInfo().dataDir, name);
    }
}

/*
 * Maps names to files directly under the app's private files directory and reads, writes or
 * deletes them as UTF-8 text. Every method finds its file through getFile, so all of them use that
 * one directory.
 */
package com.storage.files;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Named files in the app's files dir.
 */
public final class FileStore {

    public static File getFile(String name, Context context) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * The file's text, or null when it is missing or unreadable.
     */
    public static String read(String name, Context context) {
        try {
            // A missing file raises NoSuchFileException, which is an IOException, so it also ends
            // in the null return.
            return new String(Files.readAllBytes(getFile(name, context).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(String content, String name, Context context) throws IOException {
        // With no open options, Files.write creates the file or truncates it, so content replaces
        // any old text.
        Files.write(getFile(name, context).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static void delete(String name, Context context) {
        getFile(name, context).delete();
    }
}

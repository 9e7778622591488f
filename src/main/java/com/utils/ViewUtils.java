/*
 * Inflates a layout with no parent, and sets the enabled state across a whole view tree by
 * recursion.
 */
package com.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    public static View inflate(int layout, Context context) {
        // With a null root, the layout's own root layout_ attributes are not applied and the view
        // is not attached.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Sets the state on the view and on all its descendants.
     */
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion reaches every depth and stops at views that are not ViewGroups.
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}

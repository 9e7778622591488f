/*
 * Offers only the passed colour plus eleven fixed ones, unlike the library dialog's free hue and
 * saturation picker; with d unset, a tap just dismisses.
 */
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * Small stand-in for the colour-picker dialog: a grid of swatches, the current colour first. A tap
 * on one hands its colour to d and closes the dialog.
 */
public class b extends AlertDialog implements View.OnClickListener {
    private static final int[] COLORS = {Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK, Color.RED,
            Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    public d d;

    public b(Context context, int color, String title) {
        super(context);
        setTitle(title);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        addSwatch(grid, color, size);
        for (int c : COLORS) {
            addSwatch(grid, c, size);
        }
        setView(grid);
    }

    private void addSwatch(GridLayout grid, int color, int size) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setTag(color);
        swatch.setOnClickListener(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(4, 4, 4, 4);
        grid.addView(swatch, params);
    }

    @Override
    public void onClick(View swatch) {
        if (d != null) {
            d.a((Integer) swatch.getTag());
        }
        dismiss();
    }
}

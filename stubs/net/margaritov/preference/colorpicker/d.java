package net.margaritov.preference.colorpicker;

/**
 * Stand-in for the colour picker's listener: a(color) gets the picked colour.
 */
public interface d {
    void a(int color);
}

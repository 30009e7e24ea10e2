package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Graphics2D;

import org.jfree.text.TextUtilities;
import org.jfree.ui.TextAnchor;

/**
 * Text drawing shared by the axes of both charts.
 */
public class ExtandRefineryUtilities {

    /**
     * Draws a string rotated by angle (anti-clockwise, in radians) about the rotation anchor,
     * with the text anchor at (x, y).
     */
    public static void drawRotatedString(String text, Graphics2D g2, float x, float y,
            TextAnchor textAnchor, TextAnchor rotationAnchor, double angle) {
        TextUtilities.drawRotatedString(text, g2, x, y, textAnchor, angle, rotationAnchor);
    }
}

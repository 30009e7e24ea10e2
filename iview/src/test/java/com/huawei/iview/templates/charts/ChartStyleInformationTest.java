/*
 * Checks that ChartStyleInformation turns string settings into typed values (sizes, colors, a
 * font, angles) and that each setter given text that is not a number throws NumberFormatException.
 * The same object is set, read back, then fed bad input, and the last assertion checks that a
 * refused call left the earlier font in place.
 */
package com.huawei.iview.templates.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import org.junit.Test;

public class ChartStyleInformationTest {

    /**
     * Passes only when NumberFormatException escapes. Normal return fails with "a bad number", and
     * any other exception is not caught, so it ends the test as an error.
     */
    private static void refused(Runnable parse) {
        try {
            parse.run();
            fail("a bad number");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void parsesStyleSettingsFromStrings() {
        // The empty anonymous subclass adds no members, so every value read back comes from
        // ChartStyleInformation itself; the variable is final so the Runnables below can capture
        // it.
        final ChartStyleInformation style = new ChartStyleInformation() {
        };
        style.setChartTitle("Load");
        style.setChartSize("300", "200");
        style.setChartBackground(new String[] {"10", "20", "30"});
        // The style text "bold+italic" must map to Font.BOLD + Font.ITALIC, as the legend font
        // assertion checks.
        style.setLegendFont("SansSerif", "bold+italic", "12");
        style.setLegendBackground(new String[] {"255", "255", "0"});
        style.setLegendPosition("SOUTH");
        style.setSeriesLabel(new String[] {"cpu"});
        style.setSeriesColors(new String[][] {{"1", "2", "3"}, {"4", "5", "6"}});
        style.setChartDepth("5");
        // Negative numbers are accepted here; elevation -10 reads back as -10.
        style.setChartElevation("-10");
        style.setChartRotation("45");
        assertEquals("Load", style.getChartTitle());
        assertEquals(new Dimension(300, 200), style.getChartSize());
        assertEquals(new Color(10, 20, 30), style.getChartBackground());
        assertEquals(new Font("SansSerif", Font.BOLD + Font.ITALIC, 12), style.getLegendFont());
        assertEquals(Color.yellow, style.getLegendBackground());
        assertEquals(new Color(4, 5, 6), style.getSeriesColors()[1]);
        assertEquals(5, style.getChartDepth());
        assertEquals(-10, style.getChartElevation());
        assertEquals(45, style.getChartRotation());

        refused(new Runnable() { public void run() { style.setChartSize("3x", "2"); } });
        refused(new Runnable() { public void run() { style.setChartBackground(new String[] {"a", "0", "0"}); } });
        refused(new Runnable() { public void run() { style.setLegendFont("Serif", "plain", "big"); } });
        refused(new Runnable() { public void run() { style.setLegendBackground(new String[] {"0", "", "0"}); } });
        refused(new Runnable() { public void run() { style.setSeriesColors(new String[][] {{"1", "2", "x"}}); } });
        refused(new Runnable() { public void run() { style.setChartDepth("deep"); } });
        // Decimal text is refused too, so elevation, depth and rotation take whole numbers only.
        refused(new Runnable() { public void run() { style.setChartElevation("1.5"); } });
        // Null input must also surface as NumberFormatException, not as another exception type.
        refused(new Runnable() { public void run() { style.setChartRotation(null); } });
        assertEquals(new Font("SansSerif", Font.BOLD + Font.ITALIC, 12), style.getLegendFont());
    }
}

/*
 * Runs SingleColorFilter over a one-row, four-pixel image through FilteredImageSource. It checks
 * that a colour near the match colour is replaced, that near-white and black are kept, and that
 * another colour is moved to the target hue.
 */
package com.huawei.iview.templates.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;

import org.junit.Test;

public class SingleColorFilterTest {

    @Test
    public void recoloursMatchesKeepsWhiteAndBlackDarkensTheRest() {
        BufferedImage source = new BufferedImage(4, 1, BufferedImage.TYPE_INT_RGB);
        // (205, 0, 5) is close to the match colour (200, 0, 0), and it becomes blue.
        source.setRGB(0, 0, new Color(205, 0, 5).getRGB());
        source.setRGB(1, 0, new Color(250, 250, 250).getRGB());
        source.setRGB(2, 0, Color.black.getRGB());
        source.setRGB(3, 0, Color.green.getRGB());
        Image filtered = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(source.getSource(),
                new SingleColorFilter(new Color(200, 0, 0), Color.blue)));
        BufferedImage result = new BufferedImage(4, 1, BufferedImage.TYPE_INT_RGB);
        // Wrapping the filtered image in an ImageIcon loads it fully before it is drawn into the
        // result.
        result.createGraphics().drawImage(new javax.swing.ImageIcon(filtered).getImage(), 0, 0, null);

        assertEquals(Color.blue.getRGB(), result.getRGB(0, 0));
        assertEquals(new Color(250, 250, 250).getRGB(), result.getRGB(1, 0));
        assertEquals(Color.black.getRGB(), result.getRGB(2, 0));
        // Green is given blue's hue, at full saturation and brightness 0.6.
        assertEquals(Color.HSBtoRGB(2f / 3, 1f, 0.6f), result.getRGB(3, 0));

        // A recoloured pixel keeps its alpha.
        SingleColorFilter filter = new SingleColorFilter(new Color(200, 0, 0), Color.blue);
        // filterRGB is called directly with ARGB ints: an alpha of 0x80 with a near-match colour
        // gives 0x80 with pure blue.
        assertEquals(0x800000FF, filter.filterRGB(0, 0, 0x80CD0005));
        // A pixel that does not match keeps its alpha of 0x40, and only its top byte is checked.
        assertEquals(0x40000000, filter.filterRGB(0, 0, 0x4000FF00) & 0xFF000000);
    }
}

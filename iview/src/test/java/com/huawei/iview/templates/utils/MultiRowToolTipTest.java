/*
 * MultiRowToolTip breaks its text at line separators and wraps long rows at half the screen width.
 * Its preferred size is the row count times the font height plus 4, by the widest row plus 6.
 */
package com.huawei.iview.templates.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;

import org.junit.Test;

public class MultiRowToolTipTest {

    @Test
    public void splitsAtLineSeparatorsAndHalfTheScreenWidth() {
        String nl = System.getProperty("line.separator");
        MultiRowToolTip tip = new MultiRowToolTip();
        tip.setTipText("first" + nl + "second line" + nl + "third");
        int oneRow = tip.getFontMetrics(tip.getFont()).getHeight();
        // Three rows give a height of 3 × row height + 4.
        assertEquals(3 * oneRow + 4, tip.getPreferredSize().height);
        // The widest row, "second line", sets the width.
        assertEquals(tip.getFontMetrics(tip.getFont()).stringWidth("second line") + 6, tip.getPreferredSize().width);

        StringBuffer longText = new StringBuffer();
        // The text grows to more than 1.2 screen widths. Rows of at most half a screen width then
        // need at least three rows.
        while (tip.getFontMetrics(tip.getFont()).stringWidth(longText.toString())
                < Toolkit.getDefaultToolkit().getScreenSize().width * 1.2) {
            longText.append("word ");
        }
        tip.setTipText(longText.toString());
        int rows = (tip.getPreferredSize().height - 4) / oneRow;
        assertTrue("rows " + rows, rows >= 3);
        assertTrue(tip.getPreferredSize().width - 6 <= Toolkit.getDefaultToolkit().getScreenSize().width / 2);
        // Joining the pieces gives back the original text, so splitting neither drops nor adds
        // characters.
        assertEquals(longText.toString(), join(tip.separateString(longText.toString())));
    }

    private static String join(java.util.Vector pieces) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < pieces.size(); i++) {
            all.append(pieces.get(i));
        }
        return all.toString();
    }
}

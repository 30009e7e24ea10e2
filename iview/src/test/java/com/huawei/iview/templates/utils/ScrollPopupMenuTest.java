/*
 * ScrollPopupMenu shows 80 items through a separate popup, which visiblePopup finds through
 * MenuSelectionManager. That popup holds a window of items between an up arrow at index 0 and a
 * down arrow at the last index.
 */
package com.huawei.iview.templates.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScrollPopupMenuTest {

    private JPopupMenu shown;

    /**
     * Index 1 is used because index 0 holds the up arrow.
     */
    private static String first(JPopupMenu popup) {
        return ((JMenuItem) popup.getComponent(1)).getText();
    }

    private static JMenuItem arrow(JPopupMenu popup, boolean down) {
        return (JMenuItem) popup.getComponent(down ? popup.getComponentCount() - 1 : 0);
    }

    private JPopupMenu visiblePopup() {
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        // The first element of the selected path is taken to be the popup that is open.
        return path.length > 0 ? (JPopupMenu) path[0] : null;
    }

    @Test
    public void longMenuScrollsThroughAllItemsAndReopensAtTheTop() throws Exception {
        final JFrame frame = new JFrame();
        final ScrollPopupMenu menu = new ScrollPopupMenu();
        for (int i = 0; i < 80; i++) {
            JMenuItem item = new JMenuItem("Item " + i);
            item.setPreferredSize(new Dimension(30, 20));
            menu.add(item);
        }
        // The popup is shown and captured on the event thread, so shown is set before the asserts
        // run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.setSize(300, 300);
                frame.setVisible(true);
                menu.show(frame.getContentPane(), 10, 10);
                shown = visiblePopup();
            }
        });
        try {
            assertTrue(shown != menu);
            assertEquals("Item 0", first(shown));
            // The two arrow items are not counted as visible items.
            int visible = shown.getComponentCount() - 2;
            assertTrue(visible < 80);

            // Clicking down 80 − visible times puts the last item in the last slot. With 20
            // visible, 60 clicks show Item 60 to Item 79, and Item 79 sits at index 20, just
            // before the down arrow.
            for (int i = 0; i < 80 - visible; i++) {
                arrow(shown, true).doClick(0);
            }
            assertEquals("Item " + (80 - visible), first(shown));
            assertEquals("Item 79", ((JMenuItem) shown.getComponent(visible)).getText());
            arrow(shown, false).doClick(0);
            // One click up moves the window back by one item.
            assertEquals("Item " + (79 - visible), first(shown));

            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    shown.setVisible(false);
                    // Reopening the menu restores the same popup at the top with the same number
                    // of slots, while the menu object itself stays hidden.
                    menu.show(frame.getContentPane(), 10, 10);
                }
            });
            assertTrue(shown.isVisible());
            assertFalse(menu.isVisible());
            assertEquals("Item 0", first(shown));
            assertEquals(visible + 2, shown.getComponentCount());
        } finally {
            frame.dispose();
        }
    }
}

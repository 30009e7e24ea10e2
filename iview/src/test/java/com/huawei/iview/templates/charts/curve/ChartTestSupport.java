/*
 * Helpers for chart tests that show components in a window, paint them to images, count pixels of
 * one color and post mouse events. Every step that touches Swing runs through invokeAndWait, so
 * the test thread waits until the event thread has finished it; since invokeAndWait throws an
 * Error when called on the event thread, these helpers must be called from another thread.
 */
package com.huawei.iview.templates.charts.curve;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;

/**
 * Shows panels in a window and reads back what they draw.
 */
public class ChartTestSupport {

    public static JFrame show(final Component panel) throws Exception {
        // A one-element array lets the Runnable hand the frame back to the calling thread.
        final JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new JFrame();
                frame[0].getContentPane().add(panel);
                frame[0].setSize(800, 500);
                frame[0].setVisible(true);
            }
        });
        // Lets the layout and paint events posted by setVisible run before the frame is returned.
        flush();
        return frame[0];
    }

    public static void flush() throws Exception {
        // The event queue runs in order, so once this empty task has run, everything queued before
        // it has too.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** Paints the component as it stands (a chart panel redraws only what has changed), on the event thread. */
    public static BufferedImage render(final JComponent component) throws Exception {
        flush();
        // Needs a laid-out component: zero width or height makes the BufferedImage constructor
        // throw.
        final BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Graphics2D g2 = image.createGraphics();
                component.paint(g2);
                g2.dispose();
            }
        });
        return image;
    }

    public static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Alpha is masked off and only exact RGB matches count, so blended edge pixels are
                // not counted.
                if ((image.getRGB(x, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF)) {
                    n++;
                }
            }
        }
        return n;
    }

    public static MouseEvent mouse(ChartPanel panel, int id, Point2D java2D, int button) {
        // ChartPanel converts Java2D coordinates to panel coordinates, which takes any chart
        // scaling into account.
        Point p = panel.translateJava2DToScreen(java2D);
        // Moved events carry no button mask; pressed, dragged and released carry the mask for the
        // button, and dragged events report NOBUTTON as their button.
        int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        return new MouseEvent(panel, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0 : mask,
                p.x, p.y, 1, false, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button);
    }

    public static void dispatch(final Component target, final MouseEvent e) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // dispatchEvent delivers the event to the component's listeners before
                // invokeAndWait returns.
                target.dispatchEvent(e);
            }
        });
    }

    /** Presses the left button at the handle, drags it dx to the side and releases it. */
    public static void drag(ChartPanel panel, Point2D handle, double dx) throws Exception {
        // The move keeps the same y, and a single drag event carries the whole distance.
        Point2D to = new Point2D.Double(handle.getX() + dx, handle.getY());
        dispatch(panel, mouse(panel, MouseEvent.MOUSE_PRESSED, handle, MouseEvent.BUTTON1));
        dispatch(panel, mouse(panel, MouseEvent.MOUSE_DRAGGED, to, MouseEvent.BUTTON1));
        dispatch(panel, mouse(panel, MouseEvent.MOUSE_RELEASED, to, MouseEvent.BUTTON1));
    }
}

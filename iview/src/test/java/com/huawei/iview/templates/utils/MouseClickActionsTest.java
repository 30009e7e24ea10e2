/*
 * MouseClickActions calls handler methods named by a class-name and method-name pair, with one
 * pair for a single left click, one for a double left click and one for a right click. Handler
 * appends each call to a shared static list, and the test compares that list after a series of
 * clicks. A second instance names an unknown class, a missing method and a null pair, and its
 * clicks must add no calls and throw nothing.
 */
package com.huawei.iview.templates.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.Test;

public class MouseClickActionsTest {

    /** A click handler, named by string as a caller names it. */
    public static class Handler {
        /**
         * The list is static because the handler objects are created from the class name and
         * cannot be reached directly. The test clears it before use.
         */
        static final Vector calls = new Vector();

        public void open(MouseEvent e, Component source) {
            calls.add("open " + e.getClickCount() + " " + (source == null ? "null" : source.getName()));
        }

        public void edit(MouseEvent e, Component source) {
            calls.add("edit " + e.getClickCount());
        }

        public void menu(MouseEvent e, Component source) {
            calls.add("menu");
        }
    }

    private static MouseEvent click(Component on, int count, int modifiers, int button) {
        return new MouseEvent(on, MouseEvent.MOUSE_CLICKED, 0L, modifiers, 5, 5, count, false, button);
    }

    @Test
    public void clicksCallTheNamedHandlers() {
        String name = Handler.class.getName();
        MouseClickActions actions = new MouseClickActions(new String[] {name, "open"},
                new String[] {name, "edit"}, new String[] {name, "menu"});
        JButton button = new JButton();
        button.setName("button");
        Handler.calls.clear();

        // The source has not been set yet, so the handler receives null and records "open 1 null".
        actions.mouseClicked(click(button, 1, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
        actions.setSource(button);
        assertSame(button, actions.getSource());
        actions.mouseClicked(click(button, 1, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
        actions.mouseClicked(click(button, 2, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
        // A right click calls the third handler even with a click count of 2.
        actions.mouseClicked(click(button, 2, InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3));
        assertEquals("[open 1 null, open 1 button, edit 2, menu]", Handler.calls.toString());

        MouseClickActions broken = new MouseClickActions(new String[] {"no.such.Handler", "open"},
                new String[] {name, "missing"}, null);
        broken.setSource(button);
        broken.mouseClicked(click(button, 1, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
        broken.mouseClicked(click(button, 2, InputEvent.BUTTON1_MASK, MouseEvent.BUTTON1));
        broken.mouseClicked(click(button, 1, InputEvent.BUTTON3_MASK, MouseEvent.BUTTON3));
        // The list still holds the same four entries, so the faulty setup neither called a handler
        // nor threw.
        assertEquals(4, Handler.calls.size());
    }
}

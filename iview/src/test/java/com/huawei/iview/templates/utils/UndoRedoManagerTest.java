/*
 * UndoRedoManager on a text field keeps at most two edits and responds to hot keys as well as
 * direct calls. Its undo and redo actions are enabled only while there is something to undo or
 * redo. press delivers a key event to the field on the event thread and waits for it to finish.
 */
package com.huawei.iview.templates.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UndoRedoManagerTest {

    /**
     * The event is built from the key stroke's modifiers and key code. invokeAndWait returns only
     * after the edit has been applied, so the next assertion sees it.
     */
    private static void press(final JTextField field, final KeyStroke key) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Delivered to the field as if it had the focus.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field, new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                        key.getModifiers(), key.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    @Test
    public void undoesAndRedoesTypedTextByActionAndHotKey() throws Exception {
        JTextField field = new JTextField();
        // With a limit of 2, the three inserts keep only the edits that added "b" and "c".
        UndoRedoManager manager = new UndoRedoManager(field, 2, true);
        assertFalse(manager.getUndoAction().isEnabled());
        field.getDocument().insertString(field.getDocument().getLength(), "a", null);
        field.getDocument().insertString(field.getDocument().getLength(), "b", null);
        field.getDocument().insertString(field.getDocument().getLength(), "c", null);
        assertTrue(manager.getUndoAction().isEnabled());

        manager.undo();
        assertEquals("ab", field.getText());
        assertTrue(manager.getRedoAction().isEnabled());
        // After undoing "c" and then "b", the insert of "a" was dropped by the limit, so nothing
        // is left to undo.
        press(field, UndoRedoManager.DEFAULT_UNDO_KEY);
        assertEquals("a", field.getText());
        // The limit of two edits keeps the first one.
        assertFalse(manager.canUndo());
        assertFalse(manager.getUndoAction().isEnabled());

        press(field, UndoRedoManager.DEFAULT_REDO_KEY);
        assertEquals("ab", field.getText());
        KeyStroke other = KeyStroke.getKeyStroke("ctrl R");
        // After the redo key is rebound, pressing ctrl R redoes "c", and with that nothing remains
        // to redo.
        manager.setRedoHotKey(other);
        press(field, other);
        assertEquals("abc", field.getText());
        assertFalse(manager.getRedoAction().isEnabled());

        manager.discardAllEdits();
        // Discarding all edits turns the undo action off again.
        assertFalse(manager.getUndoAction().isEnabled());
    }
}

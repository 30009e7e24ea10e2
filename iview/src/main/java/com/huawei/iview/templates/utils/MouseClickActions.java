/*
 * Dispatches mouse clicks on an AWT component to handler methods that are looked up by name
 * through reflection. The constructor takes three two-element arrays, each holding a class name at
 * index 0 and a method name at index 1. It instantiates the handler classes and reuses an instance
 * already created for an earlier click kind that names the same class. mouseClicked picks the
 * right-click, double-click or single-click pair and invokes its method with the event and the
 * component given to setSource. Failures while instantiating or invoking are traced, not thrown.
 */
package com.huawei.iview.templates.utils;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MouseClickActions implements MouseListener {
    /**
     * Passed as the second argument to every handler; it stays null until setSource is called, so
     * handlers then receive null.
     */
    Component sourceTemplate = null;
    Object singleClickObject = null;
    Object doubleClickObject = null;
    Object rightClickObject = null;
    String singleClickAction = null;
    String doubleClickAction = null;
    String rightClickAction = null;

    public void setSource(Component src) {
        sourceTemplate = src;

    }

    public Component getSource() {
        return sourceTemplate;
    }

    public void mouseClicked(MouseEvent evt) {
        Object selectedObject = null;
        String selectedActionString = null;

        // This is tested before the click count, so a click with the meta modifier set goes to the
        // right-click handler even when it is a double click.
        if ((evt.getModifiers() & Event.META_MASK) != 0) { // Right Mouse Click
            selectedObject = rightClickObject;
            selectedActionString = rightClickAction;
        } else if (evt.getClickCount() > 1) { // Double Click
            selectedObject = doubleClickObject;
            selectedActionString = doubleClickAction;
        } else { // Single Click
            selectedObject = singleClickObject;
            selectedActionString = singleClickAction;
        }

        // A missing object means nothing was configured or instantiation failed; the click is then
        // ignored without any trace.
        if ((selectedObject == null) || (selectedActionString == null)) { // If the object / methodName
                                                                          // is null, return always.
            return;
        } else if ("".equals(selectedActionString.trim())) { // if it is a blank string.
            return;
        }
        Object parameterObjects[] = new Object[2];
        parameterObjects[0] = evt;
        parameterObjects[1] = sourceTemplate;
        try {
            // The lookup is given the exact parameter types MouseEvent and Component, so the
            // handler method has to be declared with that signature.
            ReflectionUtilities.callTheMethod(selectedObject, selectedActionString,
                    new Class[] {MouseEvent.class, Component.class}, parameterObjects);
        } catch (Exception lEx) {
            // A failure, including a method that cannot be found, only produces a warning; the
            // listener keeps handling later clicks.
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MouseClickActions", "mouseClicked", lEx.getMessage());
        }

    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    /**
     * With all three arrays null, every object and method name stays null and clicks do nothing.
     * The double and right branches hit NullPointerExceptions that are caught and traced at debug
     * level.
     */
    public MouseClickActions() {
        this(null, null, null);
    }

    /**
     * Only a null single-click array is checked explicitly. A null double or right array raises a
     * NullPointerException, which is caught below. An empty string in either entry leaves that
     * object null.
     */
    public MouseClickActions(String singleClickAction[], String doubleClickAction[], String rightClickAction[]) {
        if (singleClickAction == null) {
            singleClickObject = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MouseClickActions", "constructor", "singleClickAction is null.");
        } else {
            try {
                if (!"".equals(singleClickAction[0]) && !"".equals(singleClickAction[1])) {
                    singleClickObject = ReflectionUtilities.instantiateTheClass(singleClickAction[0]);
                }
            } catch (Exception lEx) {
                singleClickObject = null;
                DebugTracer.trace(
                        DebugTracer.WARNING_TRACE,
                        "MouseClickActions",
                        "constructor",
                        "Exception while instantiating the singleClickObject. Please check the class name. The class name should be be given with the complete path (eg. java.util.Vector)\n"
                                + "The Exception message received is:\n" + lEx.getMessage());

            }
        }
        try {
            if (!"".equals(doubleClickAction[0]) && !"".equals(doubleClickAction[1])) {
                // For example, single {"a.B","onClick"} and double {"a.B","onDouble"} share one B
                // instance, so any state kept in B is shared between both methods. A null
                // singleClickObject short-circuits the test, so a null single array is never
                // dereferenced.
                if (singleClickObject != null && singleClickAction[0].equals(doubleClickAction[0])) {
                    doubleClickObject = singleClickObject;
                } else {
                    doubleClickObject = ReflectionUtilities.instantiateTheClass(doubleClickAction[0]);
                }
            }
        } catch (NullPointerException npe) {
            doubleClickObject = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MouseClickActions", "constructor", npe.getMessage());
        } catch (Exception lEx) {
            doubleClickObject = null;
            DebugTracer.trace(
                    DebugTracer.WARNING_TRACE,
                    "MouseClickActions",
                    "constructor",
                    "Exception while instantiating the doubleClickObject. Please check the class name. The class name should be be given with the complete path (eg. java.util.Vector)\n"
                            + "The Exception message received is:\n" + lEx.getMessage());

        }
        try {
            if (!"".equals(rightClickAction[0]) && !"".equals(rightClickAction[1])) {
                if (singleClickObject != null && singleClickAction[0].equals(rightClickAction[0])) {
                    rightClickObject = singleClickObject;
                } else if (doubleClickObject != null && doubleClickAction[0].equals(rightClickAction[0])) {
                    rightClickObject = doubleClickObject;
                } else {
                    rightClickObject = ReflectionUtilities.instantiateTheClass(rightClickAction[0]);
                }
            }
        } catch (NullPointerException npe) {
            rightClickObject = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MouseClickActions", "constructor", npe.getMessage());
        } catch (Exception lEx) {
            rightClickObject = null;
            DebugTracer.trace(
                    DebugTracer.WARNING_TRACE,
                    "MouseClickActions",
                    "constructor",
                    "Exception while instantiating the rightClickObject. Please check the class name. The class name should be be given with the complete path (eg. java.util.Vector)\n"
                            + "The Exception message received is:\n" + lEx.getMessage());

        }

        // Method names are stored even if instantiation was skipped or failed; mouseClicked then
        // finds the null object and returns.
        this.singleClickAction = singleClickAction == null ? null : singleClickAction[1];
        this.doubleClickAction = doubleClickAction == null ? null : doubleClickAction[1];
        this.rightClickAction = rightClickAction == null ? null : rightClickAction[1];
    }
}

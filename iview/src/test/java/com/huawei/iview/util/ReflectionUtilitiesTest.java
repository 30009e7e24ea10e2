/*
 * Checks ReflectionUtilities by driving JDK classes through it. The test builds a Vector through
 * its int-capacity constructor and calls instance methods with explicit parameter types or with
 * types taken from the arguments. It also calls static methods and calls a method given only a
 * class name. For failures, an unknown method yields null and an unknown class throws
 * ClassNotFoundException.
 */
package com.huawei.iview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

public class ReflectionUtilitiesTest {

    @Test
    public void callsMethodsAndConstructorsByName() throws Exception {
        Vector list = (Vector) ReflectionUtilities.instantiateTheClass("java.util.Vector",
                new Class[] {int.class}, new Object[] {new Integer(4)});
        ReflectionUtilities.callTheMethod(list, "add", new Class[] {Object.class}, new Object[] {"one"});
        ReflectionUtilities.callTheMethod(list, "add", new Class[] {Object.class}, new Object[] {"two"});
        assertEquals("[one, two]", list.toString());
        StringBuffer text = new StringBuffer("a");
        // No Class array is given, so the overload is picked from the argument, a String.
        ReflectionUtilities.callTheMethod(text, "append", new Object[] {"b"});
        assertEquals("ab", text.toString());
        assertEquals("two", ReflectionUtilities.callTheMethod(list, "lastElement", new Object[0]));

        assertEquals("3", ReflectionUtilities.callStaticMethod("java.lang.String", "valueOf",
                new Class[] {int.class}, new Object[] {new Integer(3)}));
        // Integer.valueOf is chosen from the String argument and returns 42.
        assertEquals(new Integer(42), ReflectionUtilities.callStaticMethod("java.lang.Integer", "valueOf",
                new Object[] {"42"}));
        // The result is empty, so the call ran on a newly created StringBuffer and not on the name
        // string itself.
        assertEquals("", ReflectionUtilities.callTheMethod("java.lang.StringBuffer", "toString", new Object[0]));
        // A missing method returns null instead of throwing.
        assertNull(ReflectionUtilities.callTheMethod(list, "noSuchMethod", new Object[0]));
        try {
            ReflectionUtilities.instantiateTheClass("no.such.Type");
            fail("unknown class");
        } catch (ClassNotFoundException expected) {
        }
    }
}

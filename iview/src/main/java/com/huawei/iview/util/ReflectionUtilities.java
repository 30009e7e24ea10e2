/*
 * Calls methods and constructors by name through java.lang.reflect. The overloads taking only an
 * Object[] build parameter types from each argument's runtime class and hand them to the matching
 * Class[] overload. Those look up a public method with getMethod and invoke it on a given object,
 * on a new instance made with the public no-argument constructor, or with no target for a static
 * method. The call methods trace any failure through DebugTracer and return null, the same result
 * a void method gives; instantiateTheClass traces and then rethrows.
 */
package com.huawei.iview.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectionUtilities {

    public static Object callTheMethod(String className, String methodName,
            final Object[] arguments) {
        // Runtime classes must match the declared types exactly: an Integer argument finds only a
        // method taking Integer, not int or Number, and a null argument throws
        // NullPointerException here, before the lookup.
        Class[] params = new Class[arguments.length];

        for (int index = 0; index < params.length; index++) {
            params[index] = arguments[index].getClass();
        }
        return ReflectionUtilities.callTheMethod(className, methodName, params,
                arguments);

    }

    public static Object callTheMethod(Object obj, String methodName,
            final Class[] params, final Object[] arguments) {
        Object returnObject = null;

        try {
            // getMethod finds only public methods, inherited ones included.
            Method theMethod = obj.getClass().getMethod(methodName, params);
            // Invoke the method on the given object
            returnObject = theMethod.invoke(obj, arguments);
        } catch (Exception accessException) {
            DebugTracer.trace(accessException);
        }

        return returnObject;
    }

    public static Object callTheMethod(String className, String methodName,
            final Class param[], final Object[] arguments) {

        Constructor theConstructor;
        Object returnObject = null;
        Class theClass;
        Object obj;

        try {
            // The method is found before any instance is made, so an unknown method creates no
            // object.
            theClass = Class.forName(className);
            Method theMethod = theClass.getMethod(methodName, param);
            // Get the proper constructor
            theConstructor = theClass.getConstructor();
            // Instantiate a new instance of the class
            obj = theConstructor.newInstance();
            // Invoke the method on the new instance
            returnObject = theMethod.invoke(obj, arguments);

        } catch (Exception accessException) {
            // A class without a public no-argument constructor also ends here with null.
            DebugTracer.trace(accessException);
        }
        return returnObject;
    }

    public static Object callTheMethod(Object obj, String methodName,
            final Object[] arguments) {

        // Same exact-type rule and null-argument failure as the overload that takes a class name.
        Class[] params = new Class[arguments.length];

        for (int index = 0; index < params.length; index++) {
            params[index] = arguments[index].getClass();
        }
        return ReflectionUtilities.callTheMethod(obj, methodName, params,
                arguments);

    }

    public static Object callStaticMethod(String className, String methodName,
            final Class param[], final Object[] arguments) {
        Object returnObject = null;
        Class theClass;

        try {
            theClass = Class.forName(className);
            Method theMethod = theClass.getMethod(methodName, param);
            // A null target works only for a static method; an instance method throws
            // NullPointerException, which is traced below.
            returnObject = theMethod.invoke(null, arguments);
        } catch (Exception accessException) {
            DebugTracer.trace(accessException);
        }
        return returnObject;
    }

    public static Object callStaticMethod(String className, String methodName,
            final Object[] arguments) {

        Class[] params = new Class[arguments.length];

        for (int index = 0; index < params.length; index++) {
            params[index] = arguments[index].getClass();
        }

        return ReflectionUtilities.callStaticMethod(className, methodName,
                params, arguments);
    }

    public static Object instantiateTheClass(String classToInstantiate)
            throws Exception {
        // Empty arrays select the public no-argument constructor.
        Class[] parameterTypes = new Class[0];
        Object[] dummyArguments = new Object[0];
        return ReflectionUtilities.instantiateTheClass(classToInstantiate,
                parameterTypes, dummyArguments);
    }

    public static Object instantiateTheClass(String classToInstantiate,
            final Class[] parameterTypes, final Object[] arguments)
            throws Exception {
        Object returnObject = null;
        try {
            Class theClass = Class.forName(classToInstantiate);
            // Get the proper constructor
            Constructor theConstructor = theClass
                    .getConstructor(parameterTypes);
            // Perform the call to instantiate
            returnObject = theConstructor.newInstance(arguments);
        } catch (Exception accessException) {
            DebugTracer.trace(accessException);
            // Unlike the call methods, the exception is rethrown after tracing, so callers see the
            // failure.
            throw accessException;
        }
        return returnObject;
    }

}

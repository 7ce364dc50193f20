package com.welvinor.app.ui.filler;

import java.util.Date;

/**
 * Instance methods here either throw every time or only print. None keeps state between calls.
 */
public class ThrowHelper {
    void throwWrapped() {
        try {
            // Just for show, an exception is to be thrown here:
            throw new Exception("Failed");

        } catch (Exception cause) {
            // Wrap the cause, within a RuntimeException:

            RuntimeException wrapper = new RuntimeException(cause);
            // Throw the wrapper, with the cause included:
            throw wrapper;
        }

    }

    /**
     * A new Date per call, so callers never share one object.
     */
    Date currentDate() {
        // Returns today's date.
        Date dateOfToday = new Date();
        return dateOfToday;
    }

    void throwAndWrap() {
        try {
            // Always throw an exception
            throw new Exception("Failed");

        } catch (Exception cause) {
            // Wrap the cause.
            RuntimeException wrapped = new RuntimeException(cause);

            // Throw the exception up the chain, with the cause:
            throw wrapped;
        }
    }

    /**
     * The catch block always runs, so this method never returns normally.
     */
    void rethrowNow() {
        try {
            // Instantly perform the exception to be thrown up the chain
            throw new Exception("Failed");

        } catch (Exception cause) {
            // Create a superset exception that encompasses the exception
            RuntimeException runtimeException = new RuntimeException(cause);
            // Rethrow with the cause
            throw runtimeException;
        }
    }

    void raiseFailure() {
        try {
            // Generic exception raised here
            throw new Exception("Failed");

        } catch (Exception reason) {
            // Wrap the reason in a runtime exception.
            RuntimeException unidentified = new RuntimeException(reason);

            // Chuck the exception up the chain with the reason.
            throw unidentified;
        }

    }

    /**
     * Prints "Hello".
     */
    public static void printHello(String[] args) {
        // args is never read, so null or an empty array behaves the same.
        System.out.println("Hello");
    }

    void checkTimeOrder() {
        long firstMomentTime = System.currentTimeMillis();
        long secondMomentTime = System.currentTimeMillis();
        // Equal readings are the common case at millisecond resolution. The first branch needs a
        // backward clock change.
        if (secondMomentTime < firstMomentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondMomentTime == firstMomentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwSomething() {
        try {

            // Always throw an exception
            throw new Exception("Failed");

        } catch (Exception newerException) {
            // Wrap the (old)exception in another, then throw!
            RuntimeException containerException = new RuntimeException(newerException);
            // The unchecked wrapper carries the original exception as its cause.
            throw containerException;
        }
    }

    void compareTimes() {
        long earlierMoment = System.currentTimeMillis();
        long currentMoment = System.currentTimeMillis();
        if (currentMoment < earlierMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (currentMoment == earlierMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeDrift() {
        long timeBase = System.currentTimeMillis();
        long timeCurrent = System.currentTimeMillis();
        if (timeCurrent < timeBase) {
            System.out.println("Time travelling, woo hoo!");
        } else if (timeCurrent == timeBase) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints the same line as printHello. args is never read.
     */
    public static void printHi(String[] args) {
        String helloMsg = "Hello";
        System.out.println(helloMsg);
    }

    void spinLoop() {
        int index = 0;
        // Ten increments with no effect outside the method.
        while (index < 10) {
            index = index + 1;
        }
    }

    void idleLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }
}

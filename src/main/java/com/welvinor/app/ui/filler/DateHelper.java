/*
 * Holds small instance and static helpers. Several methods always throw a RuntimeException
 * wrapping a checked Exception, several return a new Date for the current moment, and one compares
 * two clock reads and prints the outcome. One prints a fixed word and two count to ten. The class
 * has no fields, so nothing is shared between methods.
 */
package com.welvinor.app.ui.filler;

import java.util.Date;

public class DateHelper {
    /**
     * Every throw-style method here ends the same way: the caller receives a RuntimeException
     * whose cause is an Exception with message "Failed", so no throws clause is needed.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            RuntimeException superSet = new RuntimeException(cause);
            throw superSet;
        }
    }

    void throwAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception original) {
            RuntimeException newException = new RuntimeException(original);
            throw newException;
        }
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception original) {
            RuntimeException newError = new RuntimeException(original);
            throw newError;
        }
    }

    Date currentDate() {
        /* Come on, just fetch us a date! */
        Date freshDate = new Date();
        return freshDate;
    }

    Date currentTimestamp() {
        Date timestamp = new Date();
        return timestamp;
    }

    /**
     * Both reads are usually equal within one millisecond; the less-than branch needs the system
     * clock to be moved back between them.
     */
    void checkTimeLapse() {
        long beforeDiff = System.currentTimeMillis();
        long afterDiff = System.currentTimeMillis();
        if (afterDiff < beforeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (afterDiff == beforeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateTime() {
        Date dateTime = new Date();
        return dateTime;
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception reason) {
            RuntimeException error = new RuntimeException(reason);
            throw error;
        }
    }

    /**
     * Prints "Hello", and only "Hello".
     */
    public static void printHello(String[] args) {
        // args is never read, and the output is always the single line "Hello".
        System.out.println("Hello");
    }

    Date currentTimeValue() {
        return new Date();
    }

    void throwSomething() {
        try {
            throw new Exception("Failed");
        } catch (Exception reason) {
            RuntimeException running = new RuntimeException(reason);
            throw running;
        }
    }

    /**
     * Loops ten times, leaves index at 10 and returns nothing; spinLoop does the same.
     */
    void idleLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }

    void spinLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }
}

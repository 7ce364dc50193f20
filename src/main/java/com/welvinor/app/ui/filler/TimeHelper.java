/*
 * Offers helpers that compare two consecutive clock readings and print one of three messages,
 * return a new Date for the current moment, or throw a RuntimeException wrapping a checked
 * Exception. Others print a fixed greeting or count to ten. The class holds no state, so its
 * methods can be called in any order without affecting each other.
 */
package com.welvinor.app.ui.filler;

import java.util.Date;

public class TimeHelper {

    /**
     * Reads the wall clock twice in a row. Equal readings, the usual case within one millisecond,
     * print "Time stood still!", and a smaller second reading appears only if the clock is
     * adjusted backwards.
     */
    void checkTimeFlow() {
        long initialTime = System.currentTimeMillis();
        long updatedTime = System.currentTimeMillis();

        if (updatedTime < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (updatedTime == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws: the caller sees a RuntimeException whose cause is the Exception with message
     * "Failed", so no throws clause is needed.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            RuntimeException wrapper = new RuntimeException(cause);
            throw wrapper;
        }
    }

    /**
     * Returns a fresh Date at the current millisecond; currentTimestamp and currentDateTime behave
     * the same.
     */
    Date currentDate() {
        Date currentDate = new Date();
        return currentDate;
    }

    /**
     * Same three-way comparison as checkTimeFlow, as are checkTimeStill, checkTimeOrder and
     * checkTimeDrift.
     */
    void compareTimeFlow() {
        long timeOne = System.currentTimeMillis();
        long timeTwo = System.currentTimeMillis();

        if (timeTwo < timeOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (timeTwo == timeOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception originalException) {
            RuntimeException newException = new RuntimeException(originalException);
            throw newException;
        }
    }

    void checkTimeStill() {
        long firstTimestamp = System.currentTimeMillis();
        long secondTimestamp = System.currentTimeMillis();

        if (secondTimestamp < firstTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondTimestamp == firstTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeOrder() {
        long firstTimestamp = System.currentTimeMillis();
        long secondTimestamp = System.currentTimeMillis();
        if (secondTimestamp < firstTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondTimestamp == firstTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeDrift() {
        long firstTime = System.currentTimeMillis();
        long secondTime = System.currentTimeMillis();

        if (secondTime < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondTime == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentTimestamp() {

        // Get current system time
        Date myDate = new Date();
        return myDate;
    }

    Date currentDateTime() {
        // Grab the current system time
        Date currentDate = new Date();
        return currentDate;
    }

    /**
     * Simple greeting, this prints "Hello", in English.
     */
    public static void printHello(String[] args) {
        // args is ignored, and the output is always the single line "Hello".
        System.out.println("Hello");
    }

    /**
     * Like throwWrapped and throwAndWrap, this method never returns normally.
     */
    void rethrowFailure() {
        try {
            throw new Exception("Failed");

        } catch (Exception originalException) {
            // Wrap the original exception with another, creating a runtime error exception

            RuntimeException newException = new RuntimeException(originalException);
            // Now throw the new exception, with the cause said to be the original exception

            throw newException;
        }
    }

    /**
     * index goes from 0 to 10 in ten steps, and the method leaves no result.
     */
    void idleLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }
}

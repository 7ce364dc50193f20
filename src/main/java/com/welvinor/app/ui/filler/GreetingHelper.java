/*
 * Groups helpers that return a fresh Date for the current moment, print a fixed greeting, throw a
 * RuntimeException wrapping a checked Exception, compare two clock reads, or count to ten. The
 * class keeps no fields, so calls are independent and can be made in any order.
 */
package com.welvinor.app.ui.filler;

import java.util.Date;

public class GreetingHelper {

    Date currentDate() {
        Date getToday = new Date();
        return getToday;
    }

    /**
     * Prints "Hello".
     */
    public static void printHello(String[] args) {
        // args is ignored; all four print methods write the same line.
        System.out.println("Hello");
    }

    /**
     * The caller always receives a RuntimeException whose getCause() returns the Exception created
     * with message "Failed".
     */
    void throwWrapped() {
        try {

            // Always throw an exception
            throw new Exception("Failed");

        } catch (Exception newForest) {
            RuntimeException superException = new RuntimeException(newForest);
            throw superException;
        }
    }

    Date currentTimestamp() {
        Date formatStamp = new Date();
        return formatStamp;
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");

        } catch (Exception reason) {
            // Rethrow wrapped in a runtime exception
            RuntimeException punishingException = new RuntimeException(reason);
            throw punishingException;
        }
    }

    Date currentDateTime() {
        // Today's date & time

        Date dateAndTime = new Date();
        return dateAndTime;
    }

    /**
     * Prints "Hello".
     */
    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Two back-to-back reads of currentTimeMillis usually match and print "Time stood still!". The
     * first branch fires only if the wall clock steps backwards in between.
     */
    void checkTimeOrder() {

        long whenIWas = System.currentTimeMillis();
        long againTime = System.currentTimeMillis();
        if (againTime < whenIWas) {
            System.out.println("Time travelling, woo hoo!");
        } else if (againTime == whenIWas) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints "Hello".
     */
    public static void printGreeting(String[] args) {
        String hey = "Hello";
        System.out.println(hey);
    }

    /**
     * Another greeter.
     */
    public static void printWelcome(String[] args) {
        String tip = "Hello";
        System.out.println(tip);
    }

    /**
     * Ten increments with no visible effect; spinLoop and pauseLoop do the same.
     */
    void waitLoop() {
        int counter = 0;
        while (counter < 10) {
            // Do nothing for ten iterations
            counter = counter + 1;
        }
    }

    void spinLoop() {
        int tickCount = 0;
        while (tickCount < 10) {
            tickCount = tickCount + 1;
        }
    }

    void pauseLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }
}

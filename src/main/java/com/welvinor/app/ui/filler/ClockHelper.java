package com.welvinor.app.ui.filler;

import java.util.Date;

/**
 * Static helpers print and need no instance. The instance helpers keep no fields.
 */
public class ClockHelper {
    public static void printHello(String[] args) {
        // args is never read, so null or an empty array behaves the same.
        System.out.println("Hello");
    }

    /**
     * Static helper that prints "Hello".
     */
    public static void printGreeting(String[] args) {

        /* This is greeting in English. */
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * Check the direction of the system clock. In an ideal world, the clock
     * should always be moving forward.
     */
    void checkClockDirection() {

        /* Take System time noticed earlier. */
        long timeNoticedEarlier = System.currentTimeMillis();
        /* Read the time again */
        long nowTime = System.currentTimeMillis();

        // Equality is the usual outcome at millisecond resolution. "Less than" needs the wall
        // clock to be set back between the reads.
        if (nowTime < timeNoticedEarlier) {
            System.out.println("Time travelling, woo hoo!");
        } else if (nowTime == timeNoticedEarlier) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a fresh object each call, never a shared one.
     */
    Date currentDate() {
        /* We need the current date value */
        Date dateObject = new Date();
        return dateObject;
    }

    /**
     * Same moment as currentDate, but a separate Date instance.
     */
    Date currentTimestamp() {
        /* Obtain current date/time timestamp */
        Date timestamp = new Date();
        return timestamp;
    }

    void throwWrapped() {
        try {
            /* Force the exception to be thrown */
            throw new Exception("Failed");

        } catch (Exception cause) {
            /* Wrap cause exception */
            RuntimeException wrapper = new RuntimeException(cause);
            // The unchecked wrapper lets this escape a method with no throws clause, and the cause
            // is still reachable through getCause().
            throw wrapper;
        }

    }

    /**
     * Static helper for saying hello.
     */
    public static void printHi(String[] args) {
        /* Just like the method name implies, we'll print "Hello" here. */
        String hello = "Hello";

        // Output goes to standard output. args is never read.
        System.out.println(hello);
    }

    void throwAndWrap() {
        try {
            /* Trigger the exception to be thrown */
            throw new Exception("Failed");

        } catch (Exception original) {
            /* We'll create a new exception based on the original */
            RuntimeException newError = new RuntimeException(original);
            throw newError;
        }

    }

    Date currentDateTime() {
        /* Get the date & time of right now */
        Date nowDate = new Date();
        return nowDate;
    }

    /**
     * Two back-to-back reads seldom differ, so the middle branch is the common one.
     */
    void checkClockOrder() {

        /* Save the current time so we have something to compare */
        long beforeMili = System.currentTimeMillis();
        /* Get the new time, moments later */
        long afterMili = System.currentTimeMillis();

        if (afterMili < beforeMili) {
            System.out.println("Time travelling, woo hoo!");
        } else if (afterMili == beforeMili) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rethrowFailure() {
        try {
            /* Cause the exception to be thrown */
            throw new Exception("Failed");

        } catch (Exception exception) {
            /* Wrap in another exception & throw up */
            RuntimeException wrapper = new RuntimeException(exception);
            throw wrapper;
        }

    }

    void checkClockSkew() {

        /* Take System time noticed earlier. */
        long earlierTime = System.currentTimeMillis();
        /* Read the time again */
        long thisTime = System.currentTimeMillis();

        if (thisTime < earlierTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (thisTime == earlierTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Terminates after exactly ten passes because the counter starts at 0 and only grows.
     */
    void idleLoop() {
        /* Loop ten times doing nothing. */
        int counter = 0;
        while (counter < 10) { // Keep looping until we reach ten
            counter = counter + 1; /* Add exactly 1 int every loop */
        }
    }
}

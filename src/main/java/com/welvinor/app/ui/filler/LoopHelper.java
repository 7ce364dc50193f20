/*
 * Collects helpers that print a fixed greeting, read the current time into a Date, compare two
 * successive clock readings, throw a RuntimeException around a checked Exception, and count to
 * ten. No fields exist, so each method stands alone and none depends on another having run.
 */
package com.welvinor.app.ui.filler;

import java.util.Date;

public class LoopHelper {
    /**
     * args is not read, and the method writes one line to standard output regardless of input.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * currentTimeMillis is wall-clock time in milliseconds, so two immediate reads usually match.
     * If both return 1000, the method prints "Time stood still!"; 1000 followed by 999, possible
     * only if the clock is set back, prints the first message.
     */
    void checkTimeOrder() {
        long initialReading = System.currentTimeMillis();
        long updatedReading = System.currentTimeMillis();
        if (updatedReading < initialReading) {
            System.out.println("Time travelling, woo hoo!");
        } else if (updatedReading == initialReading) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Helper for printing "Hello"
     */
    public static void printHi(String[] args) {
        // Easy enough, we just need English to say hello:
        String englishGreeting = "Hello";
        System.out.println(englishGreeting);
    }

    /**
     * Same decision as checkTimeOrder; each of the five compare methods in this class uses its own
     * pair of reads.
     */
    void compareTimes() {
        long clockOne = System.currentTimeMillis();
        long clockTwo = System.currentTimeMillis();

        if (clockTwo < clockOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (clockTwo == clockOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each Date method returns a new object set to the current time, so two calls give distinct
     * objects that may hold equal times.
     */
    Date currentDateValue() {
        // We just need today, this very moment!
        Date currentDate = new Date();
        return currentDate;
    }

    Date currentTimestamp() {
        // Obtain current date and time timestamp.
        Date timestamp = new Date();
        return timestamp;
    }

    Date currentTimeText() {
        // A date of today must be returned
        Date currentDate = new Date();
        return currentDate;
    }

    void checkTimeDrift() {
        long earlierCheckpoint = System.currentTimeMillis();
        long laterCheckpoint = System.currentTimeMillis();
        if (laterCheckpoint < earlierCheckpoint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (laterCheckpoint == earlierCheckpoint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Static helper for saying hello
     */
    public static void printGreeting(String[] args) {
        // We'll print "Hello", which is English for Hello
        String helloInEnglish = "Hello";
        System.out.println(helloInEnglish);
    }

    void checkTimeStill() {
        long firstTimeReading = System.currentTimeMillis();
        long secondTimeReading = System.currentTimeMillis();
        if (secondTimeReading < firstTimeReading) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondTimeReading == firstTimeReading) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws: the caught Exception becomes the cause of the RuntimeException that leaves
     * the method, so callers need not declare or catch a checked type.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            RuntimeException runtimeError = new RuntimeException(cause);
            throw runtimeError;
        }
    }

    void compareClocks() {
        long earlyClockReading = System.currentTimeMillis();
        long currentClockReading = System.currentTimeMillis();
        if (currentClockReading < earlyClockReading) {
            System.out.println("Time travelling, woo hoo!");
        } else if (currentClockReading == earlyClockReading) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * tickCount ends at 10 after exactly ten passes, and nothing is returned or stored.
     */
    void idleLoop() {
        // Loop ten times doing nothing.
        int tickCount = 0;
        while (tickCount < 10) {
            tickCount = tickCount + 1;
        }
    }
}

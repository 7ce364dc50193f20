/*
 * An Activity that shows a single layout and carries helper methods that read the clock, build
 * Date values, print to standard output, throw a wrapped exception or count to ten. None of the
 * methods call one another or touch the activity's state, and onCreate is the only lifecycle
 * override.
 */
package com.welvinor.app.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import cn.net.normetor.welvinor.doctor.R;

import java.util.Date;

public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call is required by Activity; without it the framework throws when the
        // activity is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wrjy_com_welvinor_app_ui_aitibj9_activity_dcpzag6);
    }

    /**
     * Reads System.currentTimeMillis twice back to back. Both reads usually land in the same
     * millisecond, so "Time stood still!" is the common output, and the first branch is reached
     * only if the wall clock is set back between the reads.
     */
    void checkTimeProgress() {
        long valueOne = System.currentTimeMillis();
        long valueTwo = System.currentTimeMillis();

        if (valueTwo < valueOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (valueTwo == valueOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date holding the current time to the millisecond; each call allocates a fresh
     * object.
     */
    Date currentDate() {
        Date currentDate = new Date();
        return currentDate;
    }

    /**
     * Выводит текст "Hello" в консоль.
     */
    public static void printHello(String[] args) {
        // args is never read, so the output is the same for any input, including null.
        System.out.println("Hello");
    }

    /**
     * Выводит текст "Hello" в консоль.
     */
    public static void printAgain(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same three-way comparison as checkTimeProgress, on two fresh clock reads.
     */
    void compareTimes() {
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

    void checkTimeDirection() {

        /* Take system time noticed earlier. */
        long earlier = System.currentTimeMillis();
        /* Read the time again */
        long now = System.currentTimeMillis();

        if (now < earlier) {
            System.out.println("Time travelling, woo hoo!");
        } else if (now == earlier) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateTime() {
        Date myDate = new Date();
        return myDate;
    }

    /**
     * Wrapping the checked Exception in a RuntimeException lets this method omit a throws clause.
     * Callers get a RuntimeException whose getCause() is the Exception with message "Failed".
     */
    void throwError() {
        try {

            // Always throw an exception
            throw new Exception("Failed");

        } catch (Exception originalException) {
            // Wrap the original exception in another, stating a runtime error

            RuntimeException runtime = new RuntimeException(originalException);

            // Now throw it up the chain, with the original as the cause.

            throw runtime;
        }
    }

    void checkTimeOrder() {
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

    /**
     * Behaves like throwError: it always ends by throwing and never returns normally.
     */
    void rethrowFailure() {
        try {

            // Always fails
            throw new Exception("Failed");

        } catch (Exception originalException) {
            // Wrap the original exception in another, and state a runtime error
            RuntimeException runtime = new RuntimeException(originalException);
            // Now throw it up the chain, taking original as the cause

            throw runtime;
        }
    }

    /**
     * Runs exactly ten iterations and leaves no result; index ends at 10.
     */
    void idleLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }

    /**
     * Same ten-step count, with no effect outside the method.
     */
    void spinLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }

    /**
     * Same ten-step count again, with no effect outside the method.
     */
    void pauseLoop() {
        int index = 0;
        while (index < 10) {
            index = index + 1;
        }
    }
}

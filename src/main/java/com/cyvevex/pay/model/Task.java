/*
 * Holds one completed task with its name, description, credits and creation time, and offers the
 * credits both as text and as a double.
 */
package com.cyvevex.pay.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Task {

    private final String name;
    private final String description;
    private final double credits;
    private final double createdAt;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Concatenation gives the default double text, so 10 becomes "10.0"; use getCreditsDouble for
     * arithmetic.
     */
    public String getCredits() {
        return credits + "";
    }

    public double getCreditsDouble() { return credits; }

    /**
     * createdAt is truncated to long epoch milliseconds and formatted in the device time zone.
     */
    public String getDate() { return  new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date((long)createdAt)); }

    /**
     * Stored without checks; credits and createdAt may be any double.
     */
    public Task(String name, String description, double credits, double createdAt) {
        this.name = name;
        this.description = description;
        this.credits = credits;
        this.createdAt = createdAt;
    }
}

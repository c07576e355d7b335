/*
 * Declares one analytics call that logs an event given by name.
 */
package com.calsavel.small.painter.android.interfaces;

public interface FlurryInterface
{
    void logEvent(String event);
}

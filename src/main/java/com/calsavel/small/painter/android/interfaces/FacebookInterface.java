/*
 * Lets game code ask the platform for a Facebook wall post.
 */
package com.calsavel.small.painter.android.interfaces;

public interface FacebookInterface
{
    void postOnWall();
}

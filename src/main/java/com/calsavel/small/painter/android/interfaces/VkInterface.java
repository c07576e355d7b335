/*
 * Declares a single wall-post action, separate from FacebookInterface's matching method.
 */
package com.calsavel.small.painter.android.interfaces;

public interface VkInterface
{
    void postOnWall();
}

/*
 * Declares the ad-removal purchase request that PurchaseService implements.
 */
package com.calsavel.small.painter.android.interfaces;

public interface PurchaseInterface
{
    void buyAdsRemove();
}

/*
 * Buys the ad-removal entitlement through the gdx-pay PurchaseSystem and removes the game's ads
 * once it is owned. buyAdsRemove installs the purchase manager with one entitlement offer and an
 * observer, then posts the purchase request to the game thread. When installation finishes, the
 * observer asks for a restore, so an earlier purchase also removes the ads. A new purchase removes
 * the ads and disposes the system; a cancel only disposes it. Any error, or having no manager,
 * shows a long toast.
 */
package com.calsavel.small.painter.android.purchase;

import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.calsavel.small.painter.android.AndroidLauncher;
import com.calsavel.small.painter.android.interfaces.PurchaseInterface;

public class PurchaseService implements PurchaseInterface
{

    private AndroidLauncher androidLauncher;

    public PurchaseService(AndroidLauncher androidLauncher)
    {
        this.androidLauncher = androidLauncher;
    }

    @Override
    public void buyAdsRemove()
    {
        // With no manager present nothing is installed and the user only sees the error toast.
        if(PurchaseSystem.hasManager())
        {
            PurchaseManagerConfig config = new PurchaseManagerConfig();

            // This identifier must match the one passed to PurchaseSystem.purchase below, or the
            // request names an offer the manager was not given.
            config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier("com.calsavel.littleartist.ads"));

            PurchaseSystem.install(new PurchaseObserver()
            {
                @Override
                public void handleRestore(Transaction[] transactions)
                {
                    // Any restored transaction means the ads were already bought.
                    if(transactions.length > 0)
                    {
                        // removeAds is posted to the game thread rather than called from the
                        // observer.
                        Gdx.app.postRunnable(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                androidLauncher.getGame().removeAds();
                            }
                        });
                    }
                }

                @Override
                public void handleRestoreError(Throwable e)
                {
                    purchError();
                }

                @Override
                public void handleInstall()
                {
                    // A restore is asked for right after install, so a user who already owns the
                    // entitlement gets the ads removed through handleRestore.
                    PurchaseSystem.purchaseRestore();
                }

                @Override
                public void handleInstallError(Throwable e)
                {
                    purchError();
                }

                @Override
                public void handlePurchase(Transaction transaction)
                {
                    Gdx.app.postRunnable(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            androidLauncher.getGame().removeAds();
                            // Disposing after the purchase is safe for later calls because
                            // buyAdsRemove installs the system again each time.
                            PurchaseSystem.dispose();
                        }
                    });
                }

                @Override
                public void handlePurchaseError(Throwable e)
                {
                    purchError();
                }

                @Override
                public void handlePurchaseCanceled()
                {
                    Gdx.app.postRunnable(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            PurchaseSystem.dispose();
                        }
                    });
                }
            }, config);

            // The purchase runs from the game loop through postRunnable instead of directly inside
            // buyAdsRemove.
            Gdx.app.postRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    PurchaseSystem.purchase("com.calsavel.littleartist.ads");
                }
            });
        }
        else
        {
            purchError();
        }
    }

    private void purchError()
    {
        // A Toast must be shown on the Android UI thread, so it is posted there with
        // runOnUiThread.
        androidLauncher.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(androidLauncher, "Не удалось..", Toast.LENGTH_LONG).show();
            }
        });
    }
}

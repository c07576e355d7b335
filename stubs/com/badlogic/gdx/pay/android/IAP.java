package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Android store, a billing service that can't be had here, at the class that
 * gdx-pay looks for on Android (see README). It answers unpaid: the purchase of an offer is
 * cancelled, and a restore hands on the transactions the store holds, none while unpaid.
 */
public class IAP implements PurchaseManager {
	private final List<Transaction> transactions = new ArrayList<>();
	private PurchaseObserver observer;
	private PurchaseManagerConfig config;

	/** Called by gdx-pay's PurchaseSystem, by reflection, when it has no manager. */
	public static void setup() {
		PurchaseSystem.setManager(new IAP());
	}

	/** Whether the buyer pays for a purchase; nobody pays this store. */
	protected boolean paid() {
		return false;
	}

	@Override
	public String storeName() {
		return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
		this.observer = observer;
		this.config = config;
		observer.handleInstall();
	}

	@Override
	public boolean installed() {
		return observer != null;
	}

	@Override
	public void dispose() {
		observer = null;
		config = null;
	}

	@Override
	public void purchase(String identifier) {
		if (config.getOffer(identifier) == null) {
			observer.handlePurchaseError(new GdxPayException("No offer " + identifier));
		} else if (!paid()) {
			observer.handlePurchaseCanceled();
		} else {
			Transaction transaction = new Transaction();
			transaction.setIdentifier(identifier);
			transaction.setStoreName(storeName());
			transaction.setOrderId("order-" + (transactions.size() + 1));
			transaction.setPurchaseTime(new Date());
			transactions.add(transaction);
			observer.handlePurchase(transaction);
		}
	}

	@Override
	public void purchaseRestore() {
		observer.handleRestore(transactions.toArray(new Transaction[0]));
	}

	@Override
	public Information getInformation(String identifier) {
		return Information.UNAVAILABLE;
	}
}

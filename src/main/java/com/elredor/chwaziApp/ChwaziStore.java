/*
 * Tracks which sellable products the user owns by wrapping the in-app billing helper. The
 * constructor registers the products and creates the helper. initialize must then finish before
 * refreshAllProducts or startPurchase are used, since only a successful setup sets setupComplete.
 * An inventory query or a successful purchase marks matching products with quantity 1 and then
 * runs onInventoryChangedListner. The hosting activity must pass its activity results to
 * handleActivityResult so that a purchase flow can finish. destroy disposes the helper and nulls
 * it, and every callback checks for null first.
 */
package com.elredor.chwaziApp;

import android.app.Activity;
import android.content.Intent;

import com.elredor.util.IabHelper;
import com.elredor.util.IabResult;
import com.elredor.util.Inventory;
import com.elredor.util.Purchase;

import java.util.ArrayList;

public class ChwaziStore {

	public static String TAG = "ChwaziStore";
	
	/**
	 * One product, identified by its SKU, with an owned quantity that starts at 0 (not owned).
	 */
	public static class Product
	{
		String SKU;
		
		int quantity = 0;
		
		public Product(String SKU)
		{
			this.SKU = SKU;
		}

		public int getQuantity() {
			return quantity;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		
		/**
		 * True once the quantity reaches 1, which the store sets whenever an inventory query or a
		 * purchase reports this SKU.
		 */
		public boolean isPurshased(){
			return getQuantity() >= 1;
		}
	}
	
	/**
	 * Request code given to the purchase flow, so the purchase's activity result can be told apart
	 * from other results.
	 */
	static final int RC_REQUEST = 10001;

	/**
	 * Becomes true only inside the setup callback after a successful result; it is never reset
	 * here.
	 */
	boolean setupComplete = false;
	String payload = "";
	
	Activity context;
    IabHelper mHelper;
    
    /**
     * Run after each successful inventory query and each successful purchase; if null, nobody is
     * notified.
     */
    Runnable onInventoryChangedListner;
    
    
	/** This is all chwazi currently sellable products */
	Product pGameModes = new Product("game_modes");
	/**
	 * Both the inventory callback and the purchase callback iterate this list, so a product not
	 * added here is never updated.
	 */
	ArrayList<Product> products = new ArrayList<Product>();
    
	String base64EcondedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	public boolean hasCompleted(){
		return setupComplete;
	}
	
	public ChwaziStore(Activity context){
    	
    	Log.i(TAG, "Initializing ChwaziStore");
    	
    	this.context = context;
    	
    	products.add(pGameModes);
    	
		mHelper = new IabHelper(this.context, base64EcondedPublicKey);
		if(SplashScreen.DEBUG){
			mHelper.enableDebugLogging(true);
		}
    }
    
    public void initialize(){
    	initialize(null);
    }
    
    /**
     * Starts the in-app billing setup.
     * @param onSetupComplete run once the setup has succeeded, may be null
     */
    public void initialize(final Runnable onSetupComplete){
		// The setup result arrives later in this callback, so onSetupComplete does not run before
		// initialize returns, and it does not run at all on failure.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.e(TAG, "Problem setting up in-app billing: " + result);
				}
				else if (mHelper == null){
					Log.e(TAG, "Ops...  mHelper is null!");
				}
				else {
					// IAB is fully set up.
					Log.d(TAG, "Setup successful. Querying inventory.");
					setupComplete = true;
					if(onSetupComplete != null)
						onSetupComplete.run();
				}
			}
		});
    }
	
	public void destroy(){
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
	
	public void refreshAllProducts(){
		refreshAllProducts(null);
	}
	
	public void refreshAllProducts(final Runnable onFinishRefreshing){
		mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				if(mHelper == null){
					Log.e(TAG, "Ops.. mHelper was disposed!");
					return;
				}
					
				if (result.isFailure()) {
					Log.e(TAG, "Failed to query inventory: " + result);
					return;
				}

				// A SKU missing from the inventory leaves its product's quantity as it was, so
				// ownership is only ever raised here.
				for(Product product : products)
				{
					Purchase purchase = inv.getPurchase(product.SKU);
					if (purchase != null){
						product.setQuantity(1);
					}
				}

				// The per-call callback runs before the shared listener; a failed or disposed
				// query runs neither.
				if(onFinishRefreshing != null)
					onFinishRefreshing.run();
				
				if(onInventoryChangedListner != null){
					onInventoryChangedListner.run();
				}
			}
		});
	}
	
	public void startPurchase(Product product){
		mHelper.launchPurchaseFlow(context, product.SKU, "subs", RC_REQUEST, mPurchaseFinishedListener, payload);
	}
	
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if(mHelper == null){
				return;
			}
            
            if (!result.isFailure()) {
                Log.d(TAG, "Purchase successful: " + purchase.getSku());
                
                for(Product product : products)
				{
					// Compares against every registered product, so a purchased SKU that matches
					// none changes nothing but still triggers the listener below.
					if(purchase.getSku().equals( product.SKU)){
						product.setQuantity(1);
					}
				}
                
                if(onInventoryChangedListner != null){
					onInventoryChangedListner.run();
				}
            }
            else {
                Log.e(TAG, "Error purchasing: " + result);
            }
        }
    };
	
    /**
     * Returns the helper's verdict on whether it handled this result; the caller should treat true
     * as meaning no further handling is needed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
    	return mHelper.handleActivityResult(requestCode, resultCode, data);
    }
}

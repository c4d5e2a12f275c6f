package com.lornetro.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.app.Activity;

/**
 * Stand-in for the store's billing, which is not rebuilt here. It sets up, reports nothing owned
 * and answers every purchase unpaid. It never reads or shows the key it is given. Answers come on
 * the main thread, as the store's do.
 */
public class BillingHelper {

	public interface SetupListener {
		void onSetupFinished(boolean success);
	}

	/** Never set by the app; only the tests set it, to try a paid purchase. */
	static boolean storeAnswersPaid = false;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean disposed;

	public BillingHelper(Context context, String key) {
	}

	private void answer(Runnable runnable) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!disposed) {
					runnable.run();
				}
			}
		});
	}

	public void startSetup(final SetupListener listener) {
		answer(() -> listener.onSetupFinished(true));
	}

	public void queryOwned(final BillingListener listener) {
		answer(() -> listener.onOwnedChecked(false));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			final PurchaseListener listener, String payload) {
		final boolean paid = storeAnswersPaid;
		answer(() -> listener.onPurchaseFinished(paid, paid ? new Purchase() : null));
	}

	/** The stand-in opens no store screen, so no activity result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
	}
}

package com.lornetro.stepbystepsalat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Rotates a screen's banner as Preparations' handler does. Message 0 steps it: types 1 to 3 show
 * the local images in turn every 30 s while offline and ask for a network ad while online; types 5
 * to 7 rotate the second set. Message 1 is a failed network ad: the local image comes back and the
 * next step follows after 30 s on type 1, else 3 s on the next type (3 goes back to 1). Message 2
 * is a loaded network ad.
 */
public abstract class BannerHandler extends Handler {
	private static final int[] LOCAL_IMAGES = { R.drawable.adbanner1, R.drawable.emball_adbanner,
			R.drawable.sembol_ad };
	private static final int[] SECOND_SET = { R.drawable.qur_ad, R.drawable.pro_ad, R.drawable.mra_ad };

	protected abstract ImageView adImage();

	protected abstract AdView adView();

	protected abstract int bannerType();

	protected abstract void setBannerType(int type);

	protected abstract boolean isOnline();

	@Override
	public void handleMessage(Message msg) {
		int type = bannerType();
		switch (msg.what) {
		case 0:
			if (type >= 1 && type <= 3) {
				if (isOnline()) {
					adView().loadAd(new AdRequest.Builder().build());
				} else {
					adView().setVisibility(View.GONE);
					setBannerType(type % 3 + 1);
					adImage().setImageResource(LOCAL_IMAGES[type % 3]);
					sendEmptyMessageDelayed(0, 30000);
				}
			} else if (type >= 5 && type <= 7) {
				adImage().setImageResource(SECOND_SET[type - 5]);
				setBannerType(type == 7 ? 5 : type + 1);
			}
			break;
		case 1:
			int delayMillis = 30000;
			if (type != 1) {
				setBannerType(type % 3 + 1);
				delayMillis = 3000;
			}
			sendEmptyMessageDelayed(0, delayMillis);
			adView().setVisibility(View.GONE);
			adImage().setVisibility(View.VISIBLE);
			break;
		case 2:
			adView().setVisibility(View.VISIBLE);
			adImage().setVisibility(View.GONE);
			break;
		}
	}
}

package com.lornetro.stepbystepsalat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, from its launcher Splash: the media player gets its clips (the
 * device's part), Splash's delayed start runs, and each screen that opens is followed, its texts
 * printed and its picture saved under target/screens/. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Screens.registerMedia();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.lornetro.stepbystepsalat", Splash.class.getName());
		Activity screen = Robolectric.buildActivity(Splash.class, launch).setup().get();
		for (int n = 1; screen != null; n++) {
			show(n, screen);
			Intent next = null;
			for (int wait = 0; wait < 60 && next == null; wait++) {
				Thread.sleep(50);
				Screens.idle();
				next = shadowOf(screen).peekNextStartedActivity();
			}
			screen = next == null ? null : Screens.follow(screen);
		}
	}

	private static void show(int n, Activity screen) throws Exception {
		Screens.idle();
		String name = screen.getClass().getSimpleName();
		System.out.println("== Screen " + n + ": " + name);
		for (String text : Screens.shownText(screen).split("\n")) {
			System.out.println("   " + text);
		}
		View decor = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File file = new File("target/screens/" + n + "_" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file.getPath());
	}
}

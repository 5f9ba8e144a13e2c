/*
 * Robolectric test that launches the app through Server, prints the activity it reaches and that
 * activity's visible text via Screen.texts, and renders the window to a PNG.
 */
package cn.sylenor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import stubserver.StubServer;

/**
 * App 的启动：mvn -B -q test -Dtest=AppStart
 * 启动替代服务器，运行 AppStartActivity 走完启动页，打印到达的界面和它上面的文字，并把界面存为 target/start.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Server.start();
		try {
			Activity screen = Server.launch();
			System.out.println("screen: " + screen.getClass().getName());
			System.out.println("texts: " + Screen.texts(screen));
			View root = screen.getWindow().getDecorView();
			// Needs a laid-out decor view, because a zero width or height makes createBitmap
			// throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("picture: " + png.getAbsolutePath());
		} finally {
			// Runs even when launching or drawing fails, so the stub server does not stay up for
			// later tests.
			StubServer.stop();
		}
	}
}

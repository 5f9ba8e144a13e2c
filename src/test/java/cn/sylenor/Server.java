package cn.sylenor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import stubserver.StubServer;

/** 测试用：在 api.host 的端口上启动替代服务器，并在主线程上等待回调消息。 */
public final class Server {

	private Server() {
	}

	public static void start() throws Exception {
		StubServer.stop();
		StubServer.start(port());
	}

	public static int port() {
		return URI.create(System.getProperty("api.host", "http://127.0.0.1:18080")).getPort();
	}

	/** 记录收到的消息的 Handler */
	public static class Recorder extends Handler {
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = Message.obtain();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** 等待 what 的消息，最多 10 秒 */
		public Message await(int what) throws InterruptedException {
			for (int i = 0; i < 200; i++) {
				for (Message m : messages) {
					if (m.what == what) {
						return m;
					}
				}
				idle(50);
			}
			fail("no message " + what + ", got " + messages.size());
			return null;
		}
	}

	/** 让主线程处理已到的消息，再等一会儿 */
	public static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

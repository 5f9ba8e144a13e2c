package base.cn.sylenor.exceptionreport;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志：把未捕获异常的堆栈写入应用 files/crash 目录，再交给原来的默认处理器
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final File dir;
	private final Thread.UncaughtExceptionHandler previous;

	public UncaughtExceptionHandler(Context context) {
		this.dir = new File(context.getFilesDir(), "crash");
		// Read when this object is built, so build it before installing it as the default; the
		// handler that was default at that moment is the one called afterwards.
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			dir.mkdirs();
			// Each file is named by the millisecond timestamp, so crashes do not overwrite each
			// other unless two fall in the same millisecond.
			PrintWriter writer = new PrintWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".log"), "UTF-8");
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Handing on to the earlier handler keeps the platform's normal crash handling; when there
		// was none, nothing more happens here after the log is written.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}

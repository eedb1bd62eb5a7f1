/*
 * Keeps one TCP socket, to the server or to a device access point, and runs every open, write and
 * close on one worker thread, so the socket field is only touched there. Each connection gets its
 * own reader thread that turns incoming lines into Handler messages through post. When the
 * reader's stream ends, it queues a check back on the worker that drops and reports the lost
 * connection.
 */
package cn.meltazo.e5_wifi.net;

import android.os.Handler;

import cn.meltazo.e5_wifi.R;
import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.entity.ObjResult;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 与云服务器(及设备热点)的TCP通信, 一行一帧.
 * 收到的帧以 what=1 发给当前的 handler, 0007 错误和网络故障以 what=2 (提示文字) 发出.
 * 所有的Socket操作都在工作线程里.
 */
public class Net {

	// 当前界面的Handler
	public static volatile Handler handler;
	// false: 正在等待回复; true: 没有等待, 迟到的回复和错误不再上报
	public static volatile boolean boolAcceptData = true;

	/**
	 * Single thread, so queued tasks run one at a time in submission order; a getSend queued right
	 * after getStart writes on the connection getStart opened.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private static Socket socket;

	/**
	 * 连接服务器并发送
	 */
	public static void getStart(final String data) {
		worker.execute(new Runnable() {
			public void run() {
				// Drops any earlier connection first; that reader then sees socket no longer equal
				// to its own socket and ends without reporting.
				close();
				if (open(CGF.getAddressIp(CG.Yuming), CG.portApp)) {
					write(data);
				}
			}
		});
	}

	/**
	 * 发送, 断线时先重连并重新登录
	 */
	public static void getSend(final String data) {
		worker.execute(new Runnable() {
			public void run() {
				if (socket == null) {
					if (!open(CGF.getAddressIp(CG.Yuming), CG.portApp)) {
						return;
					}
					write(SendData.getLogin(CG.ID));
					// write closes the socket when it fails, so this second check skips the data
					// when the login frame could not be sent.
					if (socket == null) {
						return;
					}
				}
				write(data);
			}
		});
	}

	/**
	 * 关闭连接
	 */
	public static void getColse() {
		worker.execute(new Runnable() {
			public void run() {
				close();
			}
		});
	}

	/**
	 * 连接设备热点并发送配置
	 */
	public static void getStartConfig(String ip, int port, final String data) {
		// A non-null CG.ipAp and a nonzero CG.portAp override the arguments; both are read on the
		// calling thread when the task is queued, not when it runs.
		final String host = CG.ipAp != null ? CG.ipAp : ip;
		final int p = CG.portAp != 0 ? CG.portAp : port;
		worker.execute(new Runnable() {
			public void run() {
				close();
				if (open(host, p)) {
					write(data);
				}
			}
		});
	}

	private static boolean open(String host, int port) {
		try {
			if (host == null) {
				throw new IOException("no address");
			}
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), CG.outTime);
			socket = s;
			// The reader starts before open returns, so it is already listening when the caller's
			// first write goes out.
			read(s);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			post(2, CG.context.getString(R.string.wufalianjiedaowangluo));
			return false;
		}
	}

	private static void write(String data) {
		try {
			OutputStream out = socket.getOutputStream();
			out.write(data.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			close();
			post(2, CG.context.getString(R.string.wufalianjiedaowangluo));
		}
	}

	private static void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}

	/**
	 * Uses a plain thread rather than the worker, because readLine blocks for the whole connection
	 * and would stall every queued open, write and close.
	 */
	private static void read(final Socket s) {
		new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(
							s.getInputStream(), StandardCharsets.UTF_8));
					String line;
					while ((line = in.readLine()) != null) {
						ObjResult obj = new ObjResult();
						// A line starting with $SV that AcceptData.getException accepts is posted
						// as what=2 with the text it stored in obj; any other non-empty line is
						// posted raw as what=1, and empty lines are dropped.
						if (line.startsWith("$SV") && AcceptData.getException(line, obj)) {
							post(2, obj.getResult());
						} else if (line.length() > 0) {
							post(1, line);
						}
					}
				} catch (IOException e) {
					// 关闭或断开
				}
				// 对方断开: 不是自己关闭的就上报, 下次发送时重连
				worker.execute(new Runnable() {
					public void run() {
						// Only the reader of the current socket reports; a reader whose socket was
						// closed or replaced by close() ends silently.
						if (socket == s) {
							close();
							post(2, CG.context.getString(R.string.wufalianjiedaowangluo));
						}
					}
				});
			}
		}).start();
	}

	private static void post(int what, String obj) {
		// Reads the volatile handler once, so a change between the null check and the send cannot
		// slip in a null.
		Handler h = handler;
		if (h != null && !boolAcceptData) {
			h.obtainMessage(what, obj).sendToTarget();
		}
	}
}

package com.miratra.util;

import com.melsatix.remotetea.ui.utils.NetUrls;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 网络测速：测量到应用服务器（NetUrls.HOST）的连接时延和下载速度。
 * 会阻塞，需在子线程调用；失败时返回 null。
 */
public class PingUtils {

	private static final int TIMEOUT = 5000;

	public static class PingModel {
		private final double speed;
		private final long delay;

		PingModel(double speed, long delay) {
			this.speed = speed;
			this.delay = delay;
		}

		/** 下载速度，单位 kb/s */
		public double getSpeed() {
			return speed;
		}

		/** 建立连接的时延，单位 ms */
		public long getDelay() {
			return delay;
		}
	}

	public PingModel ping() {
		try {
			URL url = new URL(NetUrls.HOST);
			// getPort is -1 when the URL names no port, so the scheme's default is used, for
			// example 443 for https.
			int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();

			// 时延：与服务器建立 TCP 连接所用的时间
			long start = System.currentTimeMillis();
			Socket socket = new Socket();
			try {
				// The address is resolved after start, so the delay includes the DNS lookup.
				socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT);
			} finally {
				// The socket is closed even when connect fails; the exception then reaches the
				// catch and null is returned.
				socket.close();
			}
			long delay = System.currentTimeMillis() - start;

			// 速度：请求服务器并读完返回内容，按字节数和用时计算
			start = System.currentTimeMillis();
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			long bytes = 0;
			try {
				// For codes of 400 and above the error body is read so its bytes still count; the
				// error stream can be null.
				InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
				if (in != null) {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						bytes += len;
					}
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// At least 1 ms avoids dividing by zero. The time includes connecting and waiting for
			// the response.
			long time = Math.max(1, System.currentTimeMillis() - start);
			// kb/s to two decimals: 51200 bytes in 300 ms gives 50 KiB / 0.3 s = 166.67.
			double speed = Math.round(bytes * 1000.0 / 1024 / time * 100) / 100.0;
			return new PingModel(speed, delay);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

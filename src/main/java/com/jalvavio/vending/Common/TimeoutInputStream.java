package com.jalvavio.vending.Common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Reads a stream through a background thread, so a read waits at most readTimeout milliseconds
 * for data and then throws InterruptedIOException. The stream keeps working after a timeout.
 */
public class TimeoutInputStream extends InputStream {
	private final InputStream in;
	private final long readTimeout;
	private final long closeTimeout;
	private final byte[] buffer;
	private int head = 0;
	private int length = 0;
	private boolean endOfStream = false;
	private IOException readError = null;
	private boolean closed = false;

	/**
	 * @param in           the stream to read
	 * @param bufferSize   the bytes read ahead of the caller
	 * @param readTimeout  milliseconds a read waits for data
	 * @param closeTimeout milliseconds the reader thread waits for room in a full buffer before
	 *                     it checks again
	 */
	public TimeoutInputStream(InputStream in, int bufferSize, long readTimeout, long closeTimeout) {
		this.in = in;
		this.buffer = new byte[bufferSize];
		this.readTimeout = readTimeout;
		this.closeTimeout = closeTimeout;
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				readAhead();
			}
		}, "TimeoutInputStream");
		reader.setDaemon(true);
		reader.start();
	}

	private void readAhead() {
		byte[] chunk = new byte[buffer.length];
		try {
			while (true) {
				int room;
				synchronized (this) {
					while (length == buffer.length && !closed) {
						wait(closeTimeout);
					}
					if (closed)
						return;
					room = buffer.length - length;
				}
				int count = in.read(chunk, 0, room);
				synchronized (this) {
					if (count == -1) {
						endOfStream = true;
						notifyAll();
						return;
					}
					for (int i = 0; i < count; i++) {
						buffer[(head + length) % buffer.length] = chunk[i];
						length++;
					}
					notifyAll();
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				readError = e;
				notifyAll();
			}
		} catch (InterruptedException e) {
			synchronized (this) {
				endOfStream = true;
				notifyAll();
			}
		}
	}

	@Override
	public synchronized int read(byte[] b, int off, int len) throws IOException {
		long deadline = System.currentTimeMillis() + readTimeout;
		while (length == 0 && !endOfStream && readError == null) {
			long wait = deadline - System.currentTimeMillis();
			if (wait <= 0)
				throw new InterruptedIOException("Read timed out");
			try {
				wait(wait);
			} catch (InterruptedException e) {
				throw new InterruptedIOException("Read interrupted");
			}
		}
		if (length == 0) {
			if (readError != null)
				throw readError;
			return -1;
		}
		int count = Math.min(len, length);
		for (int i = 0; i < count; i++) {
			b[off + i] = buffer[head];
			head = (head + 1) % buffer.length;
			length--;
		}
		notifyAll();
		return count;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		int count = read(one, 0, 1);
		return count == -1 ? -1 : one[0] & 0xFF;
	}

	@Override
	public void close() throws IOException {
		synchronized (this) {
			closed = true;
			notifyAll();
		}
		in.close();
	}
}

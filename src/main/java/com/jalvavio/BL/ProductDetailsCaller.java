/*
 * Sends product-details commands as app broadcasts, one at a time for each current Document.
 * AddBrodcastRequest finds the Document and its lazily created caller and hands it the command.
 * While a command is being displayed, a new request waits in the queue and replaces any request
 * already waiting there. setDisplayingProccessFinished then either sends the waiting command or
 * clears the busy flag.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.connect.commands.ActionCommand;

import java.io.Serializable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class ProductDetailsCaller {

	/**
	 * Set from the moment a broadcast is sent until setDisplayingProccessFinished finds nothing
	 * left to send.
	 */
	private volatile boolean m_IsInDisplayingProccess = false;

	private BlockingQueue<ActionCommand> m_CommandQueue = new ArrayBlockingQueue<ActionCommand>(2);

	public static void AddBrodcastRequest(Context context, ActionCommand actionCommand) {
		Object currentDocument = ASKIApp.Data().getCurrentDocument();
		if (currentDocument != null) {
			if (currentDocument instanceof Document) {
				synchronized (currentDocument) {
					// Read again under the lock, so a caller is attached only if a Document is
					// still current.
					currentDocument = ASKIApp.Data().getCurrentDocument();
					if (currentDocument != null) {
						if (currentDocument instanceof Document) {
							Document document = (Document) currentDocument;
							if (document.ProductDetailsCaller == null)
								document.ProductDetailsCaller = new ProductDetailsCaller();
							document.ProductDetailsCaller.addBroadcastRequest(context, actionCommand);
						}
					}
				}
			}
		}
	}

	public void setDisplayingProccessFinished(Context context) {
		synchronized (this) {
			if (m_CommandQueue.size() > 0) {
				m_IsInDisplayingProccess = true;
				try {
					// Sending the queued command leaves the flag set, so the next finish call
					// drains again. Example: A is sent and B is queued, then C replaces B; the
					// first finish sends C and the second clears the flag.
					sendBroadcast(context, m_CommandQueue.take());
				} catch (InterruptedException e) {
				}
			} else
				m_IsInDisplayingProccess = false;
		}
	}

	private void addBroadcastRequest(Context context, ActionCommand actionCommand) {
		synchronized (this) {

			if (m_IsInDisplayingProccess) {
				// Clearing first keeps at most one waiting command, the newest one, so put never
				// waits on the queue's capacity of two.
				if (m_CommandQueue.size() > 0)
					m_CommandQueue.clear();

				try {
					m_CommandQueue.put(actionCommand);
				} catch (InterruptedException e) {
				}
			} else {
				m_IsInDisplayingProccess = true;
				sendBroadcast(context, actionCommand);
			}
		}
	}

	private static void sendBroadcast(Context context, ActionCommand actionCommand) {
		Intent intent = new Intent();
		intent.setAction("com.jalvavio.custom.intent.action.ProductDetailsCall");
		intent.putExtra("Type", actionCommand.getCommandType());
		intent.putExtra("Data", (Serializable) actionCommand.getArguments());
		context.sendBroadcast(intent);

	}
}

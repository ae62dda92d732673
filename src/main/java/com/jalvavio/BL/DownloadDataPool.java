/*
 * Runs queued AsyncTasks one at a time on a background thread. AddTask queues a task and starts a
 * worker when none is running. The worker executes each task and waits for it before taking the
 * next.
 */
package com.jalvavio.BL;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;

public class DownloadDataPool {
	private BlockingQueue<AsyncTask<String, Integer, String>> tasks;
	private volatile boolean running;
	public DownloadDataPool(){
		tasks = new ArrayBlockingQueue<AsyncTask<String,Integer,String>>(100);
	}
	public synchronized void AddTask(AsyncTask<String,Integer,String> task){
		try {
			// put blocks while 100 tasks are queued, and the method lock is held meanwhile, so
			// other AddTask callers wait too.
			tasks.put(task);
			if (!running){
				running = true;
				runThread th = new runThread();
				th.start();

			}
		} catch (InterruptedException e) {
		}
		
	}

	class runThread extends Thread{
		@Override
		public void run(){
			try{
				running = true;
				while (true) {
					// take() waits for the next task. The thread ends only when interrupted;
					// a failed task is logged and the next one runs.
					AsyncTask<String, Integer, String>task = tasks.take();
					if (task == null) {
						return;
					}
					task.execute();
					try {
						// get() blocks until this task finishes, which keeps the tasks from
						// overlapping.
						task.get();
					} catch (ExecutionException e) {
						Log.w("DownloadDataPool", "Task failed", e);
					}
				}
				
				
			}catch(InterruptedException e){
			}
			finally{
				// Clearing the flag lets the next AddTask start a new worker.
				running = false;
			}
		}
	}
}

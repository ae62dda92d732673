/*
 * Adapts BaseDocumentManager status callbacks to the update task. Progress counts are forwarded to
 * reportProgress as a two-element array of current and total. Each message overwrites the task's
 * message field, so only the last one received is kept.
 */
package com.jalvavio.android;

import com.jalvavio.BL.base_document.BaseDocumentManager;

class UserBalanceActivity$UpdateTask$UpdateCallback
  implements BaseDocumentManager.StatusListener
{
  final UserBalanceActivity$UpdateTask updateTask;
  
  UserBalanceActivity$UpdateTask$UpdateCallback(UserBalanceActivity$UpdateTask paramUpdateTask)
  {
    this.updateTask = paramUpdateTask;
  }
  
  @Override
  public void onStatusChanged(int current, int total)
  {
    updateTask.reportProgress(new Integer[] { Integer.valueOf(current), Integer.valueOf(total) });
  }
  
  public void onMessage(String message)
  {
    updateTask.message = message;
  }
}

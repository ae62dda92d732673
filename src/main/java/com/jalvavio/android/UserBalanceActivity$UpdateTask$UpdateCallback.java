package com.jalvavio.android;

import app.loader.DocumentHelper;

/**
 * Forwards sync progress to the task. A non-empty message makes the task show a warning before
 * finishing.
 */
class UserBalanceActivity$UpdateTask$UpdateCallback
  implements DocumentHelper.ProgressCallback
{
  final UserBalanceActivity$UpdateTask updateTask;
  
  UserBalanceActivity$UpdateTask$UpdateCallback(UserBalanceActivity$UpdateTask paramUpdateTask)
  {
    this.updateTask = paramUpdateTask;
  }
  
  @Override
  public void onProgress(int current, int total)
  {
    updateTask.reportProgress(new Integer[] { Integer.valueOf(current), Integer.valueOf(total) });
  }
  
  @Override
  public void onMessage(String message)
  {
    updateTask.message = message;
  }
}

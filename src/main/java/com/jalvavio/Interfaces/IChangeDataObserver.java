/*
 * Per-position data callback and answer lookup, plus the current position and a setting flag.
 */
package com.jalvavio.Interfaces;

public interface IChangeDataObserver {

	public void DoWhenDataChanged(int position, String data);

	public String GetAnswer(int position);

	public int GetPosition();

	public boolean IsSettingValue();

}

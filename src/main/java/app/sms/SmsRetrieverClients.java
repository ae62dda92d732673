package app.sms;

import android.app.Activity;

/**
 * Entry point to retrieve an {@link SmsRetrieverClient} instance.
 */
public abstract class SmsRetrieverClients {

  /**
   * Returns a {@link SmsRetrieverClient} instance.
   *
   * @param context the current {@link Activity}.
   * @return a {@link SmsRetrieverClient} instance.
   */
  public static SmsRetrieverClient getClient(Activity context) {
    // Each call builds a new client bound to the given activity. Nothing is cached between calls.
    return new H3.SmsRetrieverClientImpl(context);
  }
}

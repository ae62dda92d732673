/*
 * GoogleApi client for the "SmsRetriever.API" API. Static fields build one Api from a shared
 * client key and builder. Each instance binds that Api to an Activity with no options and default
 * settings. Subclasses supply startSmsRetriever.
 */
package app.sms;

import com.google.android.gms.tasks.Task;

import android.app.Activity;

/** Client for the "SmsRetriever.API" API. */
public abstract class SmsRetrieverClient extends com.google.android.gms.common.api.GoogleApi {

  private static final com.google.android.gms.common.api.Api.ClientKey CLIENT_KEY =
      new com.google.android.gms.common.api.Api.ClientKey();

  private static final com.google.android.gms.common.api.Api.AbstractClientBuilder CLIENT_BUILDER =
      new SmsRetrieverClientBuilder();

  /**
   * Declared after CLIENT_KEY and CLIENT_BUILDER, so both are initialized before this constructor
   * call uses them.
   */
  private static final com.google.android.gms.common.api.Api API =
      new com.google.android.gms.common.api.Api("SmsRetriever.API", CLIENT_BUILDER, CLIENT_KEY);

  public SmsRetrieverClient(Activity context) {
    super(context, API, com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
        com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  /**
   * Starts the SMS retriever.
   *
   * @return the task of starting the retriever.
   */
  public abstract Task startSmsRetriever();
}

package app.sms;

import X3.j_2;

import android.app.Activity;

/** Client for the "SmsRetriever.API" API. */
public abstract class SmsRetrieverClient extends com.google.android.gms.common.api.b_2 {

  private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY =
      new com.google.android.gms.common.api.a_2.g_2();

  private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER =
      new SmsRetrieverClientBuilder();

  /**
   * The API name, builder and key are static, so every client instance shares one API definition.
   */
  private static final com.google.android.gms.common.api.a_2 API =
      new com.google.android.gms.common.api.a_2("SmsRetriever.API", CLIENT_BUILDER, CLIENT_KEY);

  /**
   * The activity is passed straight to the superclass, which owns it from then on.
   */
  public SmsRetrieverClient(Activity context) {
    super(context, API, com.google.android.gms.common.api.a_2.d_2.c,
        com.google.android.gms.common.api.b_2.a_2.c);
  }

  /**
   * Starts the SMS retriever.
   *
   * @return the task of starting the retriever.
   */
  public abstract j_2 startSmsRetriever();
}

/*
 * Marker options type, passed to the auth client's constructor; declares no members.
 */
package app.auth;

import com.google.android.gms.common.api.Api.ApiOptions;

@SuppressWarnings("javadoc")
public final class AuthApiOptions implements ApiOptions {

}

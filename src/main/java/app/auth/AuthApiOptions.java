package app.auth;

import api.ApiOptions;

/**
 * Carries no options. It exists only to satisfy the ApiOptions type.
 */
@SuppressWarnings("javadoc")
public final class AuthApiOptions implements ApiOptions {

}

/** Stand-in for Google sign-in: the account comes back in the sign-in result's extras. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public final class GoogleSignIn {
    public static Intent getSignInIntent(Context context) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return null;
        }
        return new GoogleSignInAccount(data.getStringExtra("displayName"), data.getStringExtra("email"));
    }
}

/*
 * Holds one shared default SignInConfig; the static block builds profile and email Scopes without
 * keeping them.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
   public static final SignInConfig DEFAULT_INSTANCE = new SignInConfig((byte)0);

   static {
      new Scope("profile", 1);
      new Scope("email", 1);
   }
}

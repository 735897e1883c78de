/*
 * Holds the static keys and client builders for the sign-in API, and builds signInApi, named
 * "SignIn.API", when the class is initialised.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class SignInApiHolder {
   public static final Api.ClientKey<SignInClient> clientKey = new Api.ClientKey<>();
   public static final Api.ClientKey<SignInClient> secondaryClientKey = new Api.ClientKey<>();
   public static final Api.ClientBuilder<SignInClient, ProtoOptions> clientBuilder = new ConnectionFactory2();
   public static final Api.ClientBuilder<SignInClient, Object> untypedClientBuilder = new UnsupportedClientBuilder();
   public static final Api<ProtoOptions> signInApi;

   static {
      new Scope(1, "profile");
      new Scope(1, "email");
      // clientBuilder and clientKey are declared above this block, so their initialisers have
      // already run and neither is null here.
      signInApi = new Api<>("SignIn.API", clientBuilder, clientKey);
      ParcelUtil.checkNotNull(untypedClientBuilder, "Cannot construct an Api with a null ClientBuilder");
      ParcelUtil.checkNotNull(secondaryClientKey, "Cannot construct an Api with a null ClientKey");
   }
}

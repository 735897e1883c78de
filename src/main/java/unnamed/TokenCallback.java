/*
 * RxJava consumer that saves each non-null Token it receives as the login token in VpnPrefs. Null
 * tokens are ignored.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import jp.velberia.security.vpn.cloud.model.Token;

public class TokenCallback implements Consumer {

    @Override
    public void accept(Object o) throws Exception {
        Token token = (Token) o;
        if (token != null){
            StringUtils.builder("new token ").append(token.toString()).toString();
            AppLogger.error();
            VpnPrefs.getInstance().saveLoginToken(token);
        }

    }

    /**
     * The task argument is not kept.
     */
    public TokenCallback(TokenSyncTask s) {

    }
}

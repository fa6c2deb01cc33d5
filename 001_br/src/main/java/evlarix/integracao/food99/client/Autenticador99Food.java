/*
 * Caches bearer tokens per shop id so requests reuse a token until shortly before it expires.
 * getAccessToken is synchronized, so token fetches never run in parallel. limparCache drops one
 * entry, which makes the next call fetch anew.
 */
package evlarix.integracao.food99.client;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import evlarix.integracao.food99.json.TokenResponse;

public class Autenticador99Food {

    private static final int MARGEM_RENOVACAO_MINUTOS = 5;

    private static final Map<String, TokenCache> CACHE = new ConcurrentHashMap<>();

    private Autenticador99Food() {
    }

    /**
     * forceRefresh bypasses even a valid entry, as Client99Food does after a 401. A null response
     * or empty access_token removes the cached entry and returns null, so a stale token is never
     * handed out.
     */
    public static synchronized String getAccessToken(OpenDeliveryHttpsClient httpsClient, String appShopId, boolean forceRefresh) {
        TokenCache tokenCache = CACHE.get(appShopId);

        if (!forceRefresh && tokenCache != null && tokenCache.isValido()) {
            return tokenCache.token;
        }

        TokenResponse tokenResponse = httpsClient.token(appShopId);

        if (tokenResponse == null || Util.stringNullOrEmpty(tokenResponse.access_token)) {
            CACHE.remove(appShopId);

            return null;
        }

        LocalDateTime expiraEm = calcularExpiracao(tokenResponse.expires_in);

        CACHE.put(appShopId, new TokenCache(tokenResponse.access_token, expiraEm));

        return tokenResponse.access_token;
    }

    public static void limparCache(String appShopId) {
        CACHE.remove(appShopId);
    }

    /**
     * Subtracts a five-minute renewal margin: expires_in 3600 gives now plus 55 minutes. A null or
     * non-positive value, or one under 300 such as 120 (now minus 3 minutes), yields an expiry
     * already passed, so the next call fetches again.
     */
    private static LocalDateTime calcularExpiracao(Long expiresIn) {
        LocalDateTime agora = DataHoraFactory.getDataHora();

        if (expiresIn == null || expiresIn <= 0) {
            return agora;
        }

        return agora.plusSeconds(expiresIn).minusMinutes(MARGEM_RENOVACAO_MINUTOS);
    }

    private static class TokenCache {
        private final String token;
        private final LocalDateTime expiraEm;

        private TokenCache(String token, LocalDateTime expiraEm) {
            this.token = token;
            this.expiraEm = expiraEm;
        }

        private boolean isValido() {
            return DataHoraFactory.getDataHora().isBefore(expiraEm);
        }
    }

}

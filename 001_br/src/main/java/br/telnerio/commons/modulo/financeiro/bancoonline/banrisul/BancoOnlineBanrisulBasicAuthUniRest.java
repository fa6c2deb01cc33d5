/*
 * Sends a request for a Banrisul token response through the shared UniRest transport, and adds an
 * Authorization header that carries the basic credential it was given. That header is added after
 * the parent's own headers, so both sets reach each request.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.token.TokenBanrisulResponse;

import org.apache.http.client.methods.HttpUriRequest;

@SuppressWarnings("unused")
class BancoOnlineBanrisulBasicAuthUniRest extends UniRest<TokenBanrisulResponse> {

    /**
     * Full header value, sent as given; no prefix or encoding is added here.
     */
    final String basic;

    BancoOnlineBanrisulBasicAuthUniRest(BancoOnlineBanrisul compra, Class<TokenBanrisulResponse> responseClass, String url,
                                        TransmissorUniRest transmissor, String basic) {
        super(responseClass, url, transmissor);
        this.basic = basic;
    }

    @Override
    public void addOtherHeaders(HttpUriRequest req) {
        super.addOtherHeaders(req);
        req.addHeader("Authorization", basic);
    }

}

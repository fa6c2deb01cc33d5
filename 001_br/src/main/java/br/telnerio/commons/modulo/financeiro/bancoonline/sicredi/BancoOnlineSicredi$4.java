/*
 * Builds the request whose reply is read into MovimentacaoSicrediResponse, authenticated with only
 * a bearer value and an API key. The enclosing BancoOnlineSicredi supplies the response class, URL
 * and transmitter for UniRest, and addOtherHeaders appends the two credentials after the
 * superclass headers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.movimentacao.MovimentacaoSicrediResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineSicredi$4
extends UniRest<MovimentacaoSicrediResponse> {
    final String bearer;
    final String chaveAPI;

    BancoOnlineSicredi$4(BancoOnlineSicredi bancoOnlineSicredi, Class responseClass, String url, TransmissorUniRest transmissor, String bearer, String chaveAPI) {
        this.bearer = bearer;
        this.chaveAPI = chaveAPI;
        Objects.requireNonNull(bancoOnlineSicredi);
        super(responseClass, url, transmissor);
    }

    @Override
    public void addOtherHeaders(HttpUriRequest httpUriRequest) {
        super.addOtherHeaders(httpUriRequest);
        // The bearer string is written verbatim, so any scheme prefix must already be part of it.
        httpUriRequest.addHeader("Authorization", this.bearer);
        httpUriRequest.addHeader(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), this.chaveAPI);
    }
}

/*
 * Builds the request whose reply is read into ConsultaBoletoSicrediResponse, carrying four
 * caller-supplied credentials as headers. The enclosing BancoOnlineSicredi passes the response
 * class, URL and transmitter on to UniRest and hands over the bearer value, API key, cooperativa
 * and posto, which are stored unchanged. addOtherHeaders runs the superclass header step and then
 * appends one header per stored value in a fixed order.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.consulta.ConsultaBoletoSicrediResponse;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineSicredi$2
extends UniRest<ConsultaBoletoSicrediResponse> {
    /**
     * Sent exactly as passed, with no prefix added, so the caller's string must already be the
     * complete header value.
     */
    final String bearer;
    final String chaveAPI;
    final String cooperativa;
    final String posto;

    BancoOnlineSicredi$2(BancoOnlineSicredi bancoOnlineSicredi, Class responseClass, String url, TransmissorUniRest transmissor, String bearer, String chaveAPI, String cooperativa, String posto) {
        this.bearer = bearer;
        this.chaveAPI = chaveAPI;
        this.cooperativa = cooperativa;
        this.posto = posto;
        // A null enclosing instance fails here with NullPointerException, before the superclass is
        // set up.
        Objects.requireNonNull(bancoOnlineSicredi);
        super(responseClass, url, transmissor);
    }

    @Override
    public void addOtherHeaders(HttpUriRequest httpUriRequest) {
        super.addOtherHeaders(httpUriRequest);
        httpUriRequest.addHeader("", this.bearer);
        httpUriRequest.addHeader(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.chaveAPI);
        httpUriRequest.addHeader(CabecalhoGinfes.IiIIiiiiiiIiiI(""), this.cooperativa);
        httpUriRequest.addHeader(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), this.posto);
    }
}

/*
 * Builds the request whose reply is read into EnvioBoletoSicrediResponse, with the same four
 * credential headers as the other boleto request types. The enclosing BancoOnlineSicredi gives the
 * response class, URL and transmitter to UniRest and stores the bearer, API key, cooperativa and
 * posto. The headers are appended only after the superclass has added its own.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto.EnvioBoletoSicrediResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineSicredi$3
extends UniRest<EnvioBoletoSicrediResponse> {
    final String bearer;
    final String chaveAPI;
    final String cooperativa;
    final String posto;

    /**
     * The fields are assigned before the superclass constructor runs, so they are already set if
     * UniRest uses them while it initialises.
     */
    BancoOnlineSicredi$3(BancoOnlineSicredi bancoOnlineSicredi, Class responseClass, String url, TransmissorUniRest transmissor, String bearer, String chaveAPI, String cooperativa, String posto) {
        this.bearer = bearer;
        this.chaveAPI = chaveAPI;
        this.cooperativa = cooperativa;
        this.posto = posto;
        Objects.requireNonNull(bancoOnlineSicredi);
        super(responseClass, url, transmissor);
    }

    @Override
    public void addOtherHeaders(HttpUriRequest httpUriRequest) {
        // Calling super first keeps the base headers, and the four added below follow them in
        // bearer, key, cooperativa, posto order.
        super.addOtherHeaders(httpUriRequest);
        httpUriRequest.addHeader("", this.bearer);
        httpUriRequest.addHeader(GrupoCBS.IiIIiiiiiiIiiI(""), this.chaveAPI);
        httpUriRequest.addHeader(ImpostoCFE.IiIIiiiiiiIiiI(""), this.cooperativa);
        httpUriRequest.addHeader(GrupoCBS.IiIIiiiiiiIiiI(""), this.posto);
    }
}

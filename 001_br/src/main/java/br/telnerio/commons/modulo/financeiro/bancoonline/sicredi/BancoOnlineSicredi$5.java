/*
 * Builds the request whose reply is read into InstrucaoSicrediResponse, carrying five
 * caller-supplied values as headers. The enclosing BancoOnlineSicredi passes the response class,
 * URL and transmitter on to UniRest and stores the bearer, API key, cooperativa, posto and
 * beneficiary code unchanged. addOtherHeaders adds the superclass headers first and then appends
 * the five values in a fixed order.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.instrucao.InstrucaoSicrediResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

class BancoOnlineSicredi$5
extends UniRest<InstrucaoSicrediResponse> {
    final String bearer;
    final String chaveAPI;
    final String codigoBeneficiario;
    final String cooperativa;
    final String posto;

    /**
     * The parameters run cooperativa, posto, then codigoBeneficiario, which differs from the field
     * order, so callers must follow this list.
     */
    BancoOnlineSicredi$5(BancoOnlineSicredi bancoOnlineSicredi, Class responseClass, String url, TransmissorUniRest transmissor, String bearer, String chaveAPI, String cooperativa, String posto, String codigoBeneficiario) {
        this.bearer = bearer;
        this.chaveAPI = chaveAPI;
        this.cooperativa = cooperativa;
        this.posto = posto;
        this.codigoBeneficiario = codigoBeneficiario;
        Objects.requireNonNull(bancoOnlineSicredi);
        super(responseClass, url, transmissor);
    }

    @Override
    public void addOtherHeaders(HttpUriRequest httpUriRequest) {
        super.addOtherHeaders(httpUriRequest);
        httpUriRequest.addHeader("", this.bearer);
        httpUriRequest.addHeader(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), this.chaveAPI);
        httpUriRequest.addHeader(Takeout.IiIIiiiiiiIiiI(""), this.cooperativa);
        httpUriRequest.addHeader(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), this.posto);
        // The beneficiary code is appended last, after the four credential headers.
        httpUriRequest.addHeader(Takeout.IiIIiiiiiiIiiI(""), this.codigoBeneficiario);
    }
}

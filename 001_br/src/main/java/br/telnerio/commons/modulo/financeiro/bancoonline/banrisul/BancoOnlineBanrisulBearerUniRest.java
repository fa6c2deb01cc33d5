/*
 * Generic UniRest request for Banrisul calls of any response type. It carries a bearer token, a
 * beneficiary value and an optional environment, and writes them as extra headers on each request
 * after the parent's headers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

import org.apache.http.client.methods.HttpUriRequest;

import evlarix.integracao.abrahao.json.TableResult;

@SuppressWarnings("unused")
class BancoOnlineBanrisulBearerUniRest<T extends UniRestResponse> extends UniRest<T> {

    /**
     * Stored once at construction and sent unchanged on every request made through this instance.
     */
    final String bearer;
    final String beneficiario;
    final String ambiente;

    BancoOnlineBanrisulBearerUniRest(BancoOnlineBanrisul compra, Class<T> responseClass, String url, TransmissorUniRest transmissor, String bearer, String beneficiario, String ambiente) {
        super(responseClass, url, transmissor);
        this.bearer = bearer;
        this.beneficiario = beneficiario;
        this.ambiente = ambiente;
    }

    @Override
    public void addOtherHeaders(HttpUriRequest req) {
        super.addOtherHeaders(req);

        req.addHeader("", bearer);
        req.addHeader(TableResult.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        req.addHeader(TableResult.IiIIiiiiiiIiiI(""), beneficiario);
        // The environment header goes out only when ambiente is non-null; passing null leaves that
        // header off the request.
        if (ambiente != null) {
            req.addHeader(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ambiente);
        }
    }

}

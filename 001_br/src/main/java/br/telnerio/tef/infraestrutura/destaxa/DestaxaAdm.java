/*
 * Runs an administrative operation through the Destaxa client and returns its result. It starts a
 * transaction with no parameters and hands the first result to the inherited continuarFuncao loop.
 * It then maps the final result's key/value map into a TefAdmResponse and stores an unconfirmed
 * pending record in the TEF control store before returning. The order matters because the record
 * needs the host NSU and date-time read from the final result.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;

import java.util.Collections;

import unnamed.IIIiIiiiIi;

class DestaxaAdm extends DestaxaFluxo {
    public DestaxaAdm(final TefRequest request, final UniTefView view, final DestaxaTef tef) {
        super(request, view, tef);
    }

    /**
     * If creating the control record throws, the caller gets the exception instead of the
     * response, even though continuarFuncao has already returned.
     */
    public TefAdmResponse adm() throws UniTefException {
        final DestaxaResult iniciarResult = iniciarAdm();
        final DestaxaResult resultFinal = continuarFuncao(iniciarResult);

        final TefAdmResponse response = getResponse(resultFinal);
        criarArquivoControle(response);

        return response;
    }

    private DestaxaResult iniciarAdm() throws UniTefException {
        final DestaxaResult result = client.iniciarTransacao("", Collections.emptyMap());
        // Any code other than the accepted one becomes a UniTefException via DestaxaErro, so
        // continuarFuncao only ever receives a transaction that started normally.
        if (!result.getCode().equals("")) {
            throw DestaxaErro.excecao(result, "");
        }
        return result;
    }

    /**
     * Each string field falls back to an empty string when its key is absent, so a sparse result
     * still yields a response with no missing text fields.
     */
    private TefAdmResponse getResponse(final DestaxaResult result) {
        final EnchantedMap map = result.getMap();
        final TefAdmResponse response = new TefAdmResponse();
        response.setViaLoja(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setViaCliente(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNsuHost(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNsu(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setAutorizacao(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setDataHoraTransacao(map.getDateTime(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")));
        return response;
    }

    private void criarArquivoControle(final TefAdmResponse response) throws UniTefException {
        final DestaxaTransacaoPendente pendente = new DestaxaTransacaoPendente();
        pendente.setRequest(request);
        pendente.setNsuHost(response.getNsuHost());
        pendente.setDataHoraTransacao(response.getDataHoraTransacao());
        // Kept as unconfirmed, built only from the original request, host NSU and transaction
        // time, not from the receipt texts.
        pendente.setConfirmada(false);

        tef.getControle().criar(pendente);
    }
}

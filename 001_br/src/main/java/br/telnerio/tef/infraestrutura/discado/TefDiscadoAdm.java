/*
 * Runs an administrative function: it executes ATV first, then ADM with the configured settings,
 * and rejects a non-approved result through the inherited validarTransacaoAprovada. When the
 * result carries a host NSU, a capture date and a capture time, it is passed to gravarControle so
 * that a later confirmar or cancelar can finish it. The response uses one receipt for both the
 * customer and store copies.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.EnchantedMap;

class TefDiscadoAdm extends TefDiscadoTransacao {

    TefDiscadoAdm(TefRequest request, TefDiscado tef) {
        super(request, tef);
    }

    public TefAdmResponse adm() throws UniTefException {
        new TefDiscadoFuncaoATV().exec();
        EnchantedMap<String> resultado = new TefDiscadoFuncaoADM(tef.getConfig()).exec();
        validarTransacaoAprovada(resultado);
        gravarControleSeEstorno(resultado);
        return getResponse(resultado);
    }

    private void gravarControleSeEstorno(EnchantedMap<String> resultado) throws UniTefException {
        // Each field is read with a default, so a missing field gives length 0 rather than a null.
        // Only a result with all three fields non-empty is recorded.
        int nsuHost = resultado.getString("", "").length();
        int dataCaptura = resultado.getString("", "").length();
        int horaCaptura = resultado.getString("", "").length();
        if (nsuHost > 0 && dataCaptura > 0 && horaCaptura > 0) {
            gravarControle(resultado, "");
        }
    }

    private TefAdmResponse getResponse(EnchantedMap<String> resultado) {
        String comprovante = TefDiscadoUtil.getComprovante(resultado);

        TefAdmResponse response = new TefAdmResponse();
        response.setViaCliente(comprovante);
        response.setViaLoja(comprovante);
        response.setNsuHost(resultado.getString(""));
        response.setNsuHostCancelado(resultado.getString(""));
        response.setAutorizacao(resultado.getString(""));
        response.setValor(resultado.getBigDecimal("", 2));
        return response;
    }

}

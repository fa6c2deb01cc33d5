/*
 * Holds an authentication reply, exposing its token through a getter; it has no setter and
 * supplies no user message.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class AutenticacaoFGFResponse extends UniRestResponse {
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}

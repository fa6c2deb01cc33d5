/*
 * Read-only response carrying a message, a token and its validity as Strings, with no setters
 * here; its user message is always null.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class AutenticacaoResponseConciflex extends UniRestResponse {
    private String mensagem;
    private String token;
    private String validade;

    public String getMensagem() {
        return mensagem;
    }


    public String getToken() {
        return token;
    }

    public String getValidade() {
        return validade;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}

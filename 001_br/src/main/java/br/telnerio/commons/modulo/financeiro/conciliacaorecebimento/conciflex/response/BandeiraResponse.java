/*
 * Response type with no fields of its own; its user message is always null.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class BandeiraResponse extends UniRestResponse {

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}

/*
 * Response type with no fields of its own; getMensagemUsuario always returns null.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class ProdutoCociflexResponse extends UniRestResponse {

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}

/*
 * Read-only page of payments: the list together with the current page and the page count. The page
 * fields are Integer, so they are null when absent, and the user message is always null.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.PagamentoConciflex;

import java.util.List;

public class PagamentoConciflexResponse extends UniRestResponse {
    /**
     * Stays null, not an empty list, until it is filled in.
     */
    private List<PagamentoConciflex> pagamentos;
    private Integer paginaAtual;
    private Integer totalPaginas;

    public List<PagamentoConciflex> getPagamentos() {
        return pagamentos;
    }

    public Integer getPaginaAtual() {
        return paginaAtual;
    }


    public Integer getTotalPaginas() {
        return totalPaginas;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}

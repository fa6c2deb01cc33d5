package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class PagamentoConciflexResponse extends UniRestResponse {
    private String pagamentos;
    private String paginaAtual;
    private String totalPaginas;

    public String getPagamentos() {
        return pagamentos;
    }

    public String getPaginaAtual() {
        return paginaAtual;
    }


    public String getTotalPaginas() {
        return totalPaginas;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}

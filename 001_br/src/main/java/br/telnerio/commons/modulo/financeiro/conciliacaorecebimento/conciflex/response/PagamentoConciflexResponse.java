package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

public class PagamentoConciflexResponse {
    private String pagamentos;
    private String paginaAtual;
    private String responseCode;
    private String totalPaginas;

    public String getPagamentos() {
        return pagamentos;
    }

    public String getPaginaAtual() {
        return paginaAtual;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getTotalPaginas() {
        return totalPaginas;
    }
}

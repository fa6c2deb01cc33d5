package br.telnerio.commons.modulo.financeiro.fluxocaixa;

public class AgrupamentoFluxoCaixa {
    private String descricao;

    public String getDescricao() {
        return descricao;
    }
}

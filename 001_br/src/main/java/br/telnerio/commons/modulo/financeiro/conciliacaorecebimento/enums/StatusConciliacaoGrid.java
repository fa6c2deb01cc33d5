package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConciliacaoGrid implements AbstractEnum<Integer> {

    CONCILIADO(0, "Conciliado"),
    NAO_CONCILIADO(1, "Nao conciliado"),
    PAGAMENTO_PENDENTE(2, "Pagamento pendente");

    private final Integer id;
    private final String descricao;

    StatusConciliacaoGrid(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    private String cor;

    public String getCor() {
        return cor;
    }
}

package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLancamentoRecebimento implements AbstractEnum<Integer> {

    TODOS(0, "Todos");

    private final Integer id;
    private final String descricao;

    TipoLancamentoRecebimento(Integer id, String descricao) {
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

    public Integer getCodigo() {
        return id;
    }
}

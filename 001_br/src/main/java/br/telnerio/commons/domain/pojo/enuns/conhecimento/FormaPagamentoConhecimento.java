package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormaPagamentoConhecimento implements AbstractEnum<Integer> {

    OUTROS(0, "Outros");

    private final Integer id;
    private final String descricao;

    FormaPagamentoConhecimento(Integer id, String descricao) {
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
}

package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoUnidadeMedida implements AbstractEnum<Integer> {

    UNIDADE(0, "Unidade"),
    TON(1, "Ton");

    private final Integer id;
    private final String descricao;

    TipoUnidadeMedida(Integer id, String descricao) {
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

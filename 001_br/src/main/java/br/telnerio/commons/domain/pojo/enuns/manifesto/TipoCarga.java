package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCarga implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    TipoCarga(Integer id, String descricao) {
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

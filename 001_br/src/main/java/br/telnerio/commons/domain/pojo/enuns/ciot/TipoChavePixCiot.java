package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoChavePixCiot implements AbstractEnum<Integer> {

    CPF_CNPJ(0, "Cpf cnpj");

    private final Integer id;
    private final String descricao;

    TipoChavePixCiot(Integer id, String descricao) {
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

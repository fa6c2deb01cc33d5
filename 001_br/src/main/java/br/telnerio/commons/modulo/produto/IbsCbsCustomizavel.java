package br.telnerio.commons.modulo.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IbsCbsCustomizavel implements AbstractEnum<Integer> {

    PRODUTO_SERVICO(0, "Produto servico");

    private final Integer id;
    private final String descricao;

    IbsCbsCustomizavel(Integer id, String descricao) {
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

package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusEcommerceConectavenda implements AbstractEnum<Integer> {

    INATIVO(0, "Inativo"),
    ATIVO(1, "Ativo");

    private final Integer id;
    private final String descricao;

    StatusEcommerceConectavenda(Integer id, String descricao) {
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

package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoGarantiaMercadoLivre implements AbstractEnum<Integer> {

    SEM_GARANTIA(0, "Sem garantia");

    private final Integer id;
    private final String descricao;

    TipoGarantiaMercadoLivre(Integer id, String descricao) {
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

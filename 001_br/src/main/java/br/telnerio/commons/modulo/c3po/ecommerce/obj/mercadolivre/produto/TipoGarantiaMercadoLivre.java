package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoGarantiaMercadoLivre implements AbstractEnum<Integer> {

    // the id is the value_id of the warranty type (sale term WARRANTY_TYPE) at Mercado Livre
    SEM_GARANTIA(6150835, "Sem garantia"),
    FABRICA(2230279, "Garantia de f\u00e1brica"),
    VENDEDOR(2230280, "Garantia do vendedor");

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

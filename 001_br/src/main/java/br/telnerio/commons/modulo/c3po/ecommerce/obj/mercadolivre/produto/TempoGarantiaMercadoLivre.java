package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TempoGarantiaMercadoLivre implements AbstractEnum<Integer> {

    DIAS(0, "Dias");

    private final Integer id;
    private final String descricao;

    TempoGarantiaMercadoLivre(Integer id, String descricao) {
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

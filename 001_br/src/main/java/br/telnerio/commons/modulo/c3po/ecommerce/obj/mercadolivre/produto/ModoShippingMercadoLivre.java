package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoShippingMercadoLivre implements AbstractEnum<Integer> {

    ME1(0, "Me1"),
    CUSTOMIZADO(1, "Customizado"),
    NAO_ESPECIFICADO(2, "Nao especificado"),
    ME2(3, "Me2");

    private final Integer id;
    private final String descricao;

    ModoShippingMercadoLivre(Integer id, String descricao) {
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

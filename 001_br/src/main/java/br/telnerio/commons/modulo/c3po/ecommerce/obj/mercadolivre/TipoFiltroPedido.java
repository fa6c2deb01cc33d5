package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFiltroPedido implements AbstractEnum<Integer> {

    RECENTE(0, "Recente"),
    APARTIR_DATA(1, "Apartir data"),
    NUMERO_DIAS(2, "Numero dias"),
    TODOS(3, "Todos");

    private final Integer id;
    private final String descricao;

    TipoFiltroPedido(Integer id, String descricao) {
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

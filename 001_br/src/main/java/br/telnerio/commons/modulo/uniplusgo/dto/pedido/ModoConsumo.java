/*
 * Consumption modes with a single constant, PARA_VIAGEM, id 0. A new mode needs its own explicit
 * id, since getId never uses ordinal().
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoConsumo implements AbstractEnum<Integer> {

    PARA_VIAGEM(0, "Para viagem");

    private final Integer id;
    private final String descricao;

    ModoConsumo(Integer id, String descricao) {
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

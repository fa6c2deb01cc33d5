/*
 * Sort choices for the finished-deliveries report, with ids 0 to 2 for COO, date and courier.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrdemEntregasFinalizadas implements AbstractEnum<Integer> {

    COO(0, "Coo"),
    DATA(1, "Data"),
    ENTREGADOR(2, "Entregador");

    private final Integer id;
    private final String descricao;

    OrdemEntregasFinalizadas(Integer id, String descricao) {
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

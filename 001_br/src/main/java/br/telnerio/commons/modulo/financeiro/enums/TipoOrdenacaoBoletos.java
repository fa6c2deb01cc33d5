/*
 * Sort order for bank slips: by due date (id 0) or by customer then due date (id 1), each with a
 * description exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOrdenacaoBoletos implements AbstractEnum<Integer> {

    DATA_VENCIMENTO(0, "Data vencimento"),
    CLIENTE_DATA_VENCIMENTO(1, "Cliente data vencimento");

    private final Integer id;
    private final String descricao;

    TipoOrdenacaoBoletos(Integer id, String descricao) {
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

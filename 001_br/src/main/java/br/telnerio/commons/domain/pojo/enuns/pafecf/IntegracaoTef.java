/*
 * Lists the TEF integration options with explicit Integer ids 0 to 6. NENHUMA, meaning none, holds
 * id 4 in the middle of the list, so "no integration" is not id 0.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IntegracaoTef implements AbstractEnum<Integer> {

    MERCADO_PAGO(0, "Mercado pago"),
    POS_INTEGRADO(1, "Pos integrado"),
    SITEF(2, "Sitef"),
    SCOPE(3, "Scope"),
    NENHUMA(4, "Nenhuma"),
    DISCADO(5, "Discado"),
    ELGIN(6, "Elgin");

    private final Integer id;
    private final String descricao;

    IntegracaoTef(Integer id, String descricao) {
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

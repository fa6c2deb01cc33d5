/*
 * Installment modes, each with an Integer id and a description returned by the AbstractEnum
 * getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoParcelaCrediarioECF implements AbstractEnum<Integer> {

    SEM_PARCELAMENTO(0, "Sem parcelamento"),
    PARCELA_UNICA(3, "Parcela unica"),
    POR_CONDICAO_PAGAMENTO(2, "Por condicao pagamento"),
    POR_PARCELA(1, "Por parcela");

    /**
     * Ids are not in declaration order: PARCELA_UNICA is second with id 3 and POR_PARCELA last
     * with id 1, so look up by id, not by ordinal().
     */
    private final Integer id;
    private final String descricao;

    TipoParcelaCrediarioECF(Integer id, String descricao) {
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

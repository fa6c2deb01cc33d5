/*
 * Delivery types with integer ids from 1 to 5, offering the id both as an Integer for AbstractEnum
 * and as a Long for database use.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEntrega implements AbstractEnum<Integer> {

    RETIRADA_LOCAL(1, "Retirada local"),
    CORREIOS_PAC(2, "Correios pac"),
    MELHOR_ENVIO(3, "Melhor envio"),
    CORREIOS_SEDEX(4, "Correios sedex"),
    CORREIOS(5, "Correios");

    private final Integer id;
    private final String descricao;

    TipoEntrega(Integer id, String descricao) {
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

    /**
     * Unboxes the id and widens it to long, so CORREIOS gives 5L; the ids start at 1, not 0.
     */
    public Long getIdBanco() {
        return Long.valueOf(id);
    }
}

/*
 * Single-value enum: JPG is the only constant, with id 0 and description Jpg.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormatoFoto implements AbstractEnum<Integer> {

    JPG(0, "Jpg");

    private final Integer id;
    private final String descricao;

    /**
     * Stores both values as given; no check rejects null or repeated ids.
     */
    FormatoFoto(Integer id, String descricao) {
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

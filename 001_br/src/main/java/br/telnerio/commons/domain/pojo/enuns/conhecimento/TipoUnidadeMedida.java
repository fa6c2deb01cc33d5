/*
 * Lists cargo units of measure, from M3 and KG through TON, UNIDADE and LITROS to MMBTU. Each has
 * an id from 0 to 5 in declaration order and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoUnidadeMedida implements AbstractEnum<Integer> {

    M3(0, "M3"),
    KG(1, "Kg"),
    TON(2, "Ton"),
    UNIDADE(3, "Unidade"),
    LITROS(4, "Litros"),
    MMBTU(5, "Mmbtu");

    private final Integer id;
    private final String descricao;

    TipoUnidadeMedida(Integer id, String descricao) {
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

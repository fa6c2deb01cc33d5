/*
 * Enumerates data sending kinds through AbstractEnum: JSON, NENHUM, FILE and XML. Each has a label
 * and an Integer id, from 0 to 3 in that order.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDadoEnvio implements AbstractEnum<Integer> {

    JSON(0, "Json"),
    NENHUM(1, "Nenhum"),
    FILE(2, "File"),
    XML(3, "Xml");

    private final Integer id;
    private final String descricao;

    TipoDadoEnvio(Integer id, String descricao) {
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

/*
 * Lists five inventory reasons with Integer ids 0 through 4 in declaration order, from TRIBUTACAO
 * to PERIODO, each with a description returned by getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MotivoInventario implements AbstractEnum<Integer> {

    TRIBUTACAO(0, "Tributacao"),
    BAIXA(1, "Baixa"),
    REGIME(2, "Regime"),
    FISCO(3, "Fisco"),
    PERIODO(4, "Periodo");

    private final Integer id;
    private final String descricao;

    MotivoInventario(Integer id, String descricao) {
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
